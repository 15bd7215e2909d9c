/*
 * Draws one poll as a feed tile, stacked from top to bottom: an optional pin header and bubble,
 * the author header, the title and body, a translate button, the answers, a vote count, the
 * interaction summary and the action buttons. Every child reads the same PollTileUiModel, and no
 * local state is kept. Each callback from a child is wrapped so the caller gets the poll back
 * along with whatever the child reports. A recomposition with a new model redraws the whole tile.
 */
package com.vallelix.feature.feed.components.poll

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource

import com.vallelix.composable.Body
import com.vallelix.composable.FeedInteractions
import com.vallelix.composable.button.FeedButtons
import com.vallelix.composable.button.TranslateButton
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.extensions.translationIndicator
import com.vallelix.feature.feed.components.bubble.FeedBubble
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeader
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeaderConfig
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeaderDefaults
import com.vallelix.feature.feed.pinned.PinnedItemHeader
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.PollAnswerUiModel
import com.vallelix.ui.models.PollTileUiModel
import com.vallelix.ui.models.Reactable
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.helpers.ui.UiLogicHelpers

import nl.vallelix.g4sforyou.R

/**
 * Every callback defaults to a no-op, so a caller, or the preview, can pass only the modifier and
 * the poll. The truncate flag changes only how the body text is limited.
 */
@Composable
fun PollFeedItem(
    modifier: Modifier,
    poll: PollTileUiModel,
    config: FeedItemHeaderConfig = FeedItemHeaderDefaults.config(),
    truncate: Boolean = false,
    onClick: (PollTileUiModel) -> Unit = {},
    onReactionClick: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit = { _, _, _ -> },
    onReactionsClick: (PollTileUiModel) -> Unit = {},
    onCommentsClick: (PollTileUiModel) -> Unit = {},
    onButtonsClick: (PollTileUiModel) -> Unit = {},
    onAnswerClick: (PollTileUiModel, PollAnswerUiModel) -> Unit = { _, _ -> },
    onMessageOptionsClick: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
    onTranslateClick: (PollTileUiModel) -> Unit = {},
    onLinkClick: (url: String) -> Unit = {},
    onHeaderClick: (authorEid: String) -> Unit = {},
    onMessageClick: (Message) -> Unit = {}
) {
    // A tap that no child consumes falls through to clickableNoRipple and calls onClick with this
    // poll. A tap on the body calls the same callback.
    Column(
        modifier = modifier
            .background(VallelixTheme.colorScheme.bgPrimaryAlt)
            .clickableNoRipple { onClick(poll) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Pin header
        if (poll.pinInfoAnnotatedString != null) {
            // Appears only when the model carries pin info text. If pinInfoAnnotatedString is
            // null, nothing is drawn and no space is kept for it.
            PinnedItemHeader(
                modifier = Modifier.fillMaxWidth(),
                model = poll
            )
        }

        // Message bubble
        poll.bubble?.let {
            // A null bubble draws nothing, so the author header moves up to just under the pin
            // header, or to the top of the tile.
            FeedBubble(bubble = it)
        }

        // Header
        FeedItemHeader(
            modifier = Modifier.fillMaxWidth(),
            author = poll,
            config = config,
            onAuthorClicked = onHeaderClick,
            onMoreRecipientCountClicked = onMessageClick,
            onMoreOptionsClicked = onMessageOptionsClick,
        )

        // Content
        Column(
            modifier = Modifier
                .padding(horizontal = VallelixTheme.spacing.spacingLg)
                .translationIndicator(poll),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            Text(
                text = poll.title,
                modifier = Modifier.fillMaxWidth(),
                color = VallelixTheme.colorScheme.textPrimary,
                style = VallelixTheme.typography.textLgSemibold
            )

            // Content/description
            if (poll.body.displayText.isNotBlank()) {
                // The spacer sits inside the blank-text check. A blank description therefore
                // leaves no gap under the title, and the title runs straight into the translate
                // spacer.
                Spacer(
                    modifier = Modifier.height(VallelixTheme.spacing.spacingXs)
                )
                // When truncate is true, the body is cut to 3 lines and can be expanded. When it
                // is false, the limit is Int.MAX_VALUE, which in practice means no limit, and
                // expanding is turned off.
                Body(
                    modifier = Modifier.fillMaxWidth(),
                    model = poll,
                    maxLines = if (truncate) 3 else Int.MAX_VALUE,
                    isExpandable = truncate,
                    onUrlClick = onLinkClick,
                    onBodyClick = { onClick(poll) }
                )
            }
        }

        // Translate button
        Spacer(
            modifier = Modifier.height(VallelixTheme.spacing.spacingMd)
        )
        // The spacer above this button is always added, whether or not the body was shown. Whether
        // the button itself is visible is decided from the model passed in here.
        TranslateButton(
            modifier = Modifier.padding(horizontal = VallelixTheme.spacing.spacingLg),
            model = poll,
            onClick = { onTranslateClick(poll) }
        )

        // Poll answers
        Spacer(
            modifier = Modifier.height(VallelixTheme.spacing.spacingLg)
        )
        // The answers get the same translationIndicator as the title and body block. Each answer
        // tap is forwarded together with this poll, and shouldShowVotes comes unchanged from the
        // model.
        PollAnswers(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = VallelixTheme.spacing.spacingLg)
                .translationIndicator(poll),
            answers = poll.answers,
            onAnswerClick = { onAnswerClick(poll, it) },
            shouldShowVotes = poll.shouldShowVotes
        )

        // Votes count
        Spacer(
            modifier = Modifier.height(VallelixTheme.spacing.spacingMd)
        )
        // VotesCount takes its number from the model's interaction data, not from the answers
        // list.
        VotesCount(model = poll)

        // Interactions
        Spacer(
            modifier = Modifier.height(VallelixTheme.spacing.spacingSm)
        )
        // This value is worked out again on every recomposition. When it changes,
        // AnimatedVisibility animates the interaction row in or out rather than switching it
        // instantly.
        val shouldShowFeedInteractions = UiLogicHelpers.shouldShowFeedInteractions(poll)
        AnimatedVisibility(visible = shouldShowFeedInteractions) {
            // The child's callbacks take no arguments, so the poll is captured here before the
            // calls go on to the caller.
            PollInteractions(
                model = poll,
                onReactionsClick = { onReactionsClick(poll) },
                onCommentsClick = { onCommentsClick(poll) }
            )
        }

        // Buttons
        FeedButtons(
            modifier = Modifier.fillMaxWidth(),
            model = poll,
            onReactionClick = { r, c -> onReactionClick(poll, r, c) },
            onCommentClick = { onButtonsClick(poll) }
        )
    }
}

/**
 * This wrapper only fixes the width to full and passes the model and both callbacks to
 * FeedInteractions.
 */
@Composable
private fun PollInteractions(
    model: PollTileUiModel,
    onReactionsClick: () -> Unit = {},
    onCommentsClick: () -> Unit = {}
) {
    FeedInteractions(
        modifier = Modifier.fillMaxWidth(),
        model = model,
        onReactionsClick = onReactionsClick,
        onCommentsClick = onCommentsClick
    )
}

/**
 * The preview renders the placeholder poll with every default, so no tap does anything.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        PollFeedItem(
            modifier = Modifier,
            poll = PollTileUiModel.placeholder(),
        )
    }
}

/**
 * Draws a vote icon next to a vote total that uses plural forms, indented like the rest of the
 * content.
 */
@Composable
private fun VotesCount(model: PollTileUiModel) {
    Row(
        modifier = Modifier.padding(horizontal = VallelixTheme.spacing.spacingLg),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs)
    ) {
        // The description is null because the icon is only decoration and the text next to it
        // carries the meaning.
        Icon(
            painter = painterResource(id = R.drawable.ic_poll_votes),
            contentDescription = null,
            tint = VallelixTheme.colorScheme.utilityGray400
        )

        val votesCount = model.interactions.extraInfo
        // A null extraInfo counts as 0 for choosing the plural form and shows as "0". For example,
        // null gives quantity 0 and the argument "0", while 5 gives quantity 5 and the argument 5.
        val text =
            pluralStringResource(R.plurals.NUMBER_OF_VOTES, votesCount ?: 0, votesCount ?: "0")

        Text(
            text = text,
            color = VallelixTheme.colorScheme.textTertiary,
            style = VallelixTheme.typography.textXsMedium
        )
    }
}
