/*
 * Builds the header shown at the top of an event's details screen. It stacks an optional cover
 * image with a gradient overlay, the location, a headline block, the audience, a tab row and, only
 * on the comments tab, a reactions bar. EventDetailsHeader is the public entry point and hands its
 * callbacks down to the private composables below. It keeps no selection state of its own: the
 * caller supplies selectedTab, and a tap only reports the chosen tab back through onTabSelected.
 * Each callback receives the event model, except the author callback, which receives an id string.
 */
package com.vallelix.feature.event.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.vallelix.composable.CoverImage
import com.vallelix.composable.button.TranslateButton
import com.vallelix.composable.button.reaction.ReactionButton
import com.vallelix.composable.button.reaction.ReactionButtonDefaults
import com.vallelix.composable.button.reaction.ReactionButtonType
import com.vallelix.composable.reactionscount.ReactionsCount
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.feature.event.detail.EventDetailsTab
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.feature.feed.components.event.EventAudience
import com.vallelix.feature.feed.components.event.EventLocation
import com.vallelix.feature.feed.components.event.EventSchedule
import com.vallelix.feature.feed.components.event.EventTitle
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.EventTileUiModel
import com.vallelix.ui.models.Reactable
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compose.NoRippleInteractionSource
import com.vallelix.util.helpers.ui.UiLogicHelpers

import nl.vallelix.g4sforyou.R

/**
 * Every callback defaults to a no-op, so a caller can pass just the modifier, event and tab, as
 * the preview at the end does. The caller's modifier applies to the outer Column before its
 * background color.
 */
@Composable
fun EventDetailsHeader(
    modifier: Modifier,
    event: EventTileUiModel,
    selectedTab: EventDetailsTab,
    onTabSelected: (EventDetailsTab) -> Unit = {},
    onReactionSelected: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit = { _, _, _ -> },
    onReactionsClick: (EventTileUiModel) -> Unit = {},
    onTranslateClick: (EventTileUiModel) -> Unit = {},
    onAudienceClick: (EventTileUiModel) -> Unit = {},
    onScheduleClick: (EventTileUiModel) -> Unit = {},
    onAuthorClick: (String) -> Unit = {}
) {
    Column(
        modifier = modifier.background(VallelixTheme.colorScheme.bgPrimaryAlt),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The cover block appears only when headerImageUrl is non-null. When it is null, the
        // header begins directly with the location or the first spacer.
        event.headerImageUrl?.let { headerImageUrl ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                contentAlignment = Alignment.TopStart
            ) {
                CoverImage(imageUrl = headerImageUrl)
                // This is declared after CoverImage, so it draws on top of the image. It covers
                // the bottom half of the box with the theme gradient.
                Spacer(
                    modifier = Modifier
                        .align(alignment = Alignment.BottomCenter)
                        .fillMaxWidth()
                        .fillMaxHeight(0.5f)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = VallelixTheme.colorScheme.gradient0To70
                            )
                        )
                )
            }
        }

        // The location row is skipped when the location text is empty or only whitespace.
        if (event.location.location.isNotBlank()) {
            EventLocation(event)
        }

        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingLg))

        EventHeadline(event, onTranslateClick, onScheduleClick, onAuthorClick)

        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingLg))

        // This divider separates the headline block from the audience section.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = VallelixTheme.spacing.spacingLg, vertical = VallelixTheme.spacing.spacingXs),
            thickness = 1.dp,
            color = VallelixTheme.colorScheme.borderTertiary
        )

        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingLg))

        EventAudience(
            modifier = Modifier.padding(horizontal = VallelixTheme.spacing.spacingXl),
            event = event,
            showAvatars = true,
            onClick = onAudienceClick
        )

        // The tab row is always shown, whichever tab is selected.
        EventDetailsTabRow(selectedTab = selectedTab, onTabSelected = onTabSelected)

        // Reactions appear only under COMMENTS. On DETAILS, nothing follows the tab row. This
        // spacer is still added when EventReactions returns early.
        if (selectedTab == EventDetailsTab.COMMENTS) {
            Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingMd))

            EventReactions(
                modifier = Modifier.padding(
                    horizontal = VallelixTheme.spacing.spacingLg,
                    vertical = VallelixTheme.spacing.spacingMd
                ),
                event = event,
                onReactionsClick = onReactionsClick,
                onReactionSelected = onReactionSelected
            )
        }
    }
}

/**
 * Renders one Tab per EventDetailsTab entry and reports taps through onTabSelected. It draws
 * nothing as selected on its own; selection comes entirely from selectedTab.
 */
@Composable
private fun EventDetailsTabRow(
    selectedTab: EventDetailsTab = EventDetailsTab.COMMENTS,
    onTabSelected: (EventDetailsTab) -> Unit = {}
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // selectedTabIndex and the indicator offset use the enum ordinal. This matches only
        // because the tabs are emitted by iterating entries in declaration order.
        SecondaryScrollableTabRow(
            selectedTabIndex = selectedTab.ordinal,
            containerColor = VallelixTheme.colorScheme.bgPrimaryAlt,
            edgePadding = 0.dp,
            indicator = {
                TabRowDefaults.SecondaryIndicator(
                    modifier = Modifier.tabIndicatorOffset(selectedTab.ordinal, matchContentSize = true),
                    height = 2.dp,
                    color = VallelixTheme.colorScheme.borderBrand,
                )
            },
            divider = {
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 1.dp,
                    color = VallelixTheme.colorScheme.borderTertiary
                )
            }
        ) {
            // Adding an enum entry adds a tab automatically. The when below is an expression over
            // the enum, so it must be exhaustive, and the new entry then needs a label branch
            // before this compiles.
            EventDetailsTab.entries.forEach { tab ->
                val isSelected = (selectedTab == tab)
                // remember runs inside the loop, so each tab position keeps its own interaction
                // source across recompositions. That source is handed to Tab in place of the
                // default.
                val interactionSource = remember { NoRippleInteractionSource() }
                Tab(
                    selected = isSelected,
                    onClick = {
                        onTabSelected(tab)
                    },
                    text = {
                        Text(
                            text = when (tab) {
                                EventDetailsTab.DETAILS -> stringResource(id = R.string.DETAILS)
                                EventDetailsTab.COMMENTS -> stringResource(id = R.string.COMMENTS)
                            },
                            color = if (selectedTab == tab) {
                                VallelixTheme.colorScheme.textBrandSecondary
                            } else {
                                VallelixTheme.colorScheme.textPrimary
                            },
                            style = VallelixTheme.typography.textXsMedium
                        )
                    },
                    interactionSource = interactionSource
                )
            }
        }

        // A second full-width divider sits under the row, in addition to the one passed in the
        // row's divider slot.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = VallelixTheme.colorScheme.borderTertiary
        )
    }
}

/**
 * Lays out the translate button, title, author line and schedule in that order, with horizontal
 * padding. Each click is forwarded with the event, except the author click, which passes an id.
 */
@Composable
private fun EventHeadline(
    event: EventTileUiModel,
    onTranslateClick: (EventTileUiModel) -> Unit = {},
    onScheduleClick: (EventTileUiModel) -> Unit = {},
    onAuthorClick: (String) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = VallelixTheme.spacing.spacingXl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TranslateButton(model = event, onClick = { onTranslateClick(event) })
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingXs))
        EventTitle(eventTileUiModel = event, style = VallelixTheme.typography.displayXsBold)
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingXs))
        EventAuthor(event, onAuthorClick)
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingLg))
        // showAddToCalendar is true, and the schedule's add-to-calendar action is wired to
        // onScheduleClick.
        EventSchedule(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = VallelixTheme.spacing.spacingMd),
            event = event,
            showAddToCalendar = true,
            onAddToCalendar = onScheduleClick
        )
    }
}

/**
 * Shows the reaction count on one side and the reaction picker on the other, spaced apart.
 */
@Composable
private fun EventReactions(
    modifier: Modifier = Modifier,
    event: EventTileUiModel,
    onReactionsClick: (EventTileUiModel) -> Unit = {},
    onReactionSelected: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit = { _, _, _ -> }
) {
    // When the helper rejects this event, nothing is emitted and the Row is never built.
    if (UiLogicHelpers.shouldShowReactions(event).not()) return
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The count stays visible and clickable even when the event is locked. Only the picker
        // below is removed.
        ReactionsCount(reactions = event.reactions, onClick = { onReactionsClick(event) })

        if (!event.restrictionState.isLocked) {
            // The current reaction type comes from event.reactions.reactionType. The button is
            // configured to hide its own count, because ReactionsCount already shows it.
            ReactionButton(
                modifier = Modifier.wrapContentWidth(),
                type = event.reactions.reactionType,
                config = ReactionButtonDefaults.config(
                    buttonType = ReactionButtonType.BUTTON,
                    layoutDirection = LayoutDirection.Rtl,
                    showReactionCount = false
                ),
                onSelectReaction = { type, wasSelected ->
                    onReactionSelected(event, type, wasSelected)
                }
            )
        }
    }
}

/**
 * The text is built from the EVENT_BY_NAME resource with the author's name. A tap calls
 * onAuthorClick only when authorEid is non-null; otherwise the tap does nothing.
 */
@Composable
private fun EventAuthor(event: EventTileUiModel, onAuthorClick: (String) -> Unit) {
    Text(
        text = stringResource(id = R.string.EVENT_BY_NAME, event.authorName),
        modifier = Modifier.clickableNoRipple {
            event.authorEid?.let { onAuthorClick(it) }
        },
        color = VallelixTheme.colorScheme.textSecondary,
        style = VallelixTheme.typography.textXsMedium,
    )
}

/**
 * Stacks two headers built from the same mock event, one per tab, so the details and comments
 * layouts can be compared in a single preview.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        Column {
            EventDetailsHeader(
                modifier = Modifier,
                event = FeedUiMocks.createEventTileUiModel(),
                selectedTab = EventDetailsTab.DETAILS
            )
            EventDetailsHeader(
                modifier = Modifier,
                event = FeedUiMocks.createEventTileUiModel(),
                selectedTab = EventDetailsTab.COMMENTS
            )
        }
    }
}
