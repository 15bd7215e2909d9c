/*
 * Draws one event tile in the feed as a single vertical stack: an optional bubble, the author
 * header, an optional cover image and location, then details, RSVP buttons, audience, interaction
 * counts and reaction or comment buttons. EventFeedItem builds the outer column and wraps each
 * child's callback so that its own callback receives the same event model, which tells the caller
 * which tile was touched. EventFeedDetails and EventFeedInteractions are private pieces of that
 * stack. All displayed data comes from the passed EventTileUiModel, and no state is kept here.
 */
package com.vallelix.feature.feed.components.event

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.vallelix.composable.Body
import com.vallelix.composable.CoverImage
import com.vallelix.composable.FeedInteractions
import com.vallelix.composable.button.FeedButtons
import com.vallelix.composable.button.TranslateButton
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.extensions.translationIndicator
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.feature.feed.components.bubble.FeedBubble
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeaderConfig
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeaderDefaults
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeader
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.module.data.model.domain.HasEventModel
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.EventTileUiModel
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.Reactable
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.helpers.ui.UiLogicHelpers

/**
 * Only the modifier and event are required. Every callback defaults to a no-op, so a caller can
 * wire just the ones it needs, as Preview does.
 */
@Composable
fun EventFeedItem(
    modifier: Modifier,
    event: EventTileUiModel,
    config: FeedItemHeaderConfig = FeedItemHeaderDefaults.config(),
    onClick: (EventTileUiModel) -> Unit = {},
    onReactionClick: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit = { _, _, _ -> },
    onReactionsClick: (EventTileUiModel) -> Unit = {},
    onCommentsClick: (EventTileUiModel) -> Unit = {},
    onFeedButtonClick: (EventTileUiModel) -> Unit = {},
    onOptionsClick: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
    onTranslateClick: (EventTileUiModel) -> Unit = {},
    onRsvpClick: (EventTileUiModel, HasEventModel.EventResponse) -> Unit = { _, _ -> },
    onRsvpDetailsClick: () -> Unit = {},
    onLinkClick: (url: String) -> Unit = {},
    onMessageClick: (message: Message) -> Unit = {}
) {
    // The click handler sits on the whole column, so a tap that no child handles opens the event
    // through onClick(event).
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .background(VallelixTheme.colorScheme.bgPrimaryAlt)
            .clickableNoRipple { onClick(event) }
    ) {
        // When bubble is null, nothing is drawn and the header becomes the first row.
        event.bubble?.let {
            FeedBubble(
                bubble = it
            )
        }
        FeedItemHeader(
            author = event,
            config = config,
            modifier = Modifier.fillMaxWidth(),
            onMoreRecipientCountClicked = onMessageClick,
            onMoreOptionsClicked = onOptionsClick
        )
        // The cover image is drawn only when headerImageUrl is non-null.
        event.headerImageUrl?.let { CoverImage(imageUrl = it) }
        // The check reads the nested location string. A blank value such as "  " skips the whole
        // location row.
        if (event.location.location.isNotBlank()) EventLocation(eventTileUiModel = event)
        EventFeedDetails(
            model = event,
            onTranslateClick = onTranslateClick,
            onClick = onClick
        )
        // The RSVP lambda adds the event, so the caller receives both the tile and the chosen
        // response. The reminder click is forwarded without any argument.
        EventFeedItemRsvpButtons(
            event = event,
            onResponseChanged = { rsvp -> onRsvpClick(event, rsvp) },
            onReminderClick = onRsvpDetailsClick,
            modifier = Modifier.padding(horizontal = VallelixTheme.spacing.spacingLg)
        )
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingSm))
        EventAudience(
            event = event,
            modifier = Modifier.padding(horizontal = VallelixTheme.spacing.spacingXl)
        )
        // The interactions row fades in or out whenever the helper's result changes between
        // recompositions. It is not simply added or removed.
        AnimatedVisibility(
            visible = UiLogicHelpers.shouldShowFeedInteractions(event)
        ) {
            EventFeedInteractions(
                feedItem = event,
                onReactionsClick = { onReactionsClick(event) },
                onCommentsClick = { onCommentsClick(event) }
            )
        }
        // The comment button here calls onFeedButtonClick. The comment count in the interactions
        // row calls onCommentsClick instead, so the two comment entry points stay separate.
        FeedButtons(
            model = event,
            onReactionClick = { reaction, likedByMe ->
                onReactionClick(event, reaction, likedByMe)
            },
            onCommentClick = { onFeedButtonClick(event) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Lays out the title, an optional two-line body, the translate button and the schedule inside one
 * padded column.
 */
@Composable
private fun EventFeedDetails(
    model: EventTileUiModel,
    onClick: (EventTileUiModel) -> Unit = {},
    onTranslateClick: (EventTileUiModel) -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = VallelixTheme.spacing.spacingXl,
                vertical = VallelixTheme.spacing.spacingMd
            )
    ) {
        EventTitle(
            eventTileUiModel = model,
            style = VallelixTheme.typography.textXlBold
        )
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingXxs))
        // The body and its trailing spacer are skipped together when displayText is blank. This
        // avoids a double gap above the translate button.
        if (model.body.displayText.isNotBlank()) {
            Body(
                model = model,
                maxLines = 2,
                onUrlClick = { onClick(model) },
                modifier = Modifier
                    .fillMaxWidth()
                    .translationIndicator(model)
            )
            Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingSm))
        }
        TranslateButton(
            model = model,
            onClick = { onTranslateClick(model) }
        )
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingLg))
        EventSchedule(event = model)
    }
}

/**
 * Wraps FeedInteractions with a top spacer.
 */
@Composable
private fun EventFeedInteractions(
    feedItem: EventTileUiModel,
    onReactionsClick: () -> Unit = {},
    onCommentsClick: () -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This spacer sits inside the AnimatedVisibility content, so the gap above the counts
        // appears and disappears together with the row.
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingMd))
        FeedInteractions(
            model = feedItem,
            onReactionsClick = onReactionsClick,
            onCommentsClick = onCommentsClick,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Renders a mock event with default header config and no-op callbacks, inside the theme that
 * supplies the colors, spacing and typography read above.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        EventFeedItem(
            modifier = Modifier,
            event = FeedUiMocks.createEventTileUiModel(),
        )
    }
}
