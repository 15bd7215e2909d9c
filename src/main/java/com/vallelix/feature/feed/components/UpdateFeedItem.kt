/*
 * Renders one feed update as a vertical stack: an optional pinned header and bubble, the author
 * header, the body and attachments, a summary of interactions, then the reaction and comment
 * buttons. The public composable takes every event as a callback, and where a child reports a
 * narrower event it wraps it so the caller gets the whole UpdateTileUiModel back. The private
 * helpers only lay out the content block and the interaction row. No state is kept here, so every
 * recomposition derives all visibility choices from the model again.
 */
package com.vallelix.feature.feed.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.composable.Body
import com.vallelix.composable.FeedInteractions
import com.vallelix.composable.attachments.Attachments
import com.vallelix.composable.button.FeedButtons
import com.vallelix.composable.button.TranslateButton
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.extensions.translationIndicator
import com.vallelix.feature.feed.components.bubble.FeedBubble
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeaderConfig
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeaderDefaults
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeader
import com.vallelix.feature.feed.pinned.PinnedItemHeader
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.UpdateTileUiModel
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.helpers.ui.UiLogicHelpers

/**
 * Every callback defaults to a no-op, so callers pass only the events they handle. A tap on the
 * tile and a tap on the message body both end up in onClick with the same update.
 */
@Composable
fun UpdateFeedItem(
    modifier: Modifier,
    update: UpdateTileUiModel,
    config: FeedItemHeaderConfig = FeedItemHeaderDefaults.config(),
    isExpanded: Boolean = false,
    onClick: (UpdateTileUiModel) -> Unit = {},
    onLinkClick: (urlString: String) -> Unit = {},
    onTagClick: (tagIdentifier: String) -> Unit = {},
    onAttachmentsChange: (position: Int, attachments: List<AttachmentUiModel>) -> Unit = { _, _ -> },
    onAttachmentClick: (AttachmentUiModel) -> Unit = {},
    onFileClick: (AttachmentUiModel.File) -> Unit = {},
    onReactionClick: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit = { _, _, _ -> },
    onReactionsClick: (UpdateTileUiModel) -> Unit = {},
    onCommentsClick: (UpdateTileUiModel) -> Unit = {},
    onShareClick: (UpdateTileUiModel) -> Unit = {},
    onActionSelected: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
    onTranslateClick: (UpdateTileUiModel) -> Unit = {},
    onHeaderClick: (Message) -> Unit = {},
) {
    // The ripple-free click handler is on the whole column, so a tap that no child consumes still
    // reaches onClick(update).
    Column(
        modifier = modifier
            .background(VallelixTheme.colorScheme.bgPrimaryAlt)
            .clickableNoRipple { onClick(update) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The pinned header is shown only when the model has pin text (pinInfoAnnotatedString is
        // not null). The header gets the whole model rather than the string.
        if (update.pinInfoAnnotatedString != null) {
            PinnedItemHeader(
                modifier = Modifier.fillMaxWidth(),
                model = update,
            )
        }

        // The bubble is drawn only when the model has one, so there is no empty gap above the
        // author header otherwise.
        update.bubble?.let {
            FeedBubble(bubble = it)
        }

        // The recipient-count and options events are passed through unchanged as Message and
        // ActionData, not wrapped with the update.
        FeedItemHeader(
            modifier = Modifier.fillMaxWidth(),
            author = update,
            config = config,
            onMoreRecipientCountClicked = onHeaderClick,
            onMoreOptionsClicked = onActionSelected,
        )

        // The body callback receives a Message, but the lambda ignores it and reports the
        // enclosing update instead.
        UpdateFeedContent(
            update = update,
            isExpanded = isExpanded,
            onMessageClick = { onClick(update) },
            onLinkClick = onLinkClick,
            onTagClick = onTagClick,
            onAttachmentsChange = onAttachmentsChange,
            onAttachmentClick = onAttachmentClick,
            onFileClick = onFileClick,
            onTranslateClick = onTranslateClick,
        )

        // This fixed gap stays even when the interaction row below is hidden, so the buttons keep
        // the same distance from the content.
        Spacer(Modifier.height(VallelixTheme.spacing.spacingMd))

        // shouldShowFeedInteractions is checked again on each recomposition. When its answer
        // changes, the row animates in or out instead of jumping.
        AnimatedVisibility(
            visible = UiLogicHelpers.shouldShowFeedInteractions(update),
        ) {
            UpdateInteractions(
                model = update,
                onReactionsClick = { onReactionsClick(update) },
                onCommentsClick = { onCommentsClick(update) },
            )
        }

        // FeedButtons reports only the reaction type and a flag, so the update is added first to
        // fit the caller's three-argument callback. The comment button shares onCommentsClick with
        // the interaction row.
        FeedButtons(
            modifier = Modifier.fillMaxWidth(),
            model = update,
            onReactionClick = { reactionType, countPositive ->
                onReactionClick(update, reactionType, countPositive)
            },
            onCommentClick = { onCommentsClick(update) },
        )
    }
}

/**
 * Stacks the text block and the attachments with spacingMd between them. When an update has empty
 * text and no attachments, both blocks are skipped and the column holds no content.
 */
@Composable
private fun UpdateFeedContent(
    update: UpdateTileUiModel,
    isExpanded: Boolean = false,
    onMessageClick: (Message) -> Unit = {},
    onLinkClick: (urlString: String) -> Unit = {},
    onTagClick: (tagIdentifier: String) -> Unit = {},
    onAttachmentsChange: (position: Int, attachments: List<AttachmentUiModel>) -> Unit,
    onAttachmentClick: (AttachmentUiModel) -> Unit,
    onFileClick: (AttachmentUiModel.File) -> Unit,
    onTranslateClick: (UpdateTileUiModel) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
        horizontalAlignment = Alignment.Start,
    ) {
        // The translate button sits inside this check, so an update that has only attachments
        // shows no translate control.
        if (update.body.displayText.isNotEmpty()) {
            Body(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = VallelixTheme.spacing.spacingLg)
                    .translationIndicator(update),
                model = update,
                maxLines = if (!isExpanded) Int.MAX_VALUE else 3,
                isExpandable = isExpanded,
                onBodyClick = onMessageClick,
                onUrlClick = onLinkClick,
            )

            TranslateButton(
                modifier = Modifier.padding(horizontal = VallelixTheme.spacing.spacingLg),
                model = update,
                onClick = { onTranslateClick(update) },
            )
        }

        // Image position changes from Attachments arrive as onImagesClick(position, list) and are
        // forwarded as onAttachmentsChange.
        if (update.attachments.isNotEmpty()) {
            Attachments(
                modifier = Modifier.fillMaxWidth(),
                attachments = update.attachments,
                onImagesClick = onAttachmentsChange,
                onAttachmentClick = onAttachmentClick,
                onFileClick = onFileClick,
            )
        }
    }
}

/**
 * Adds only a full-width modifier around FeedInteractions, with the callbacks already bound to the
 * update by the caller.
 */
@Composable
private fun UpdateInteractions(
    model: UpdateTileUiModel,
    onReactionsClick: () -> Unit = {},
    onCommentsClick: () -> Unit = {},
) {
    FeedInteractions(
        modifier = Modifier.fillMaxWidth(),
        model = model,
        onReactionsClick = onReactionsClick,
        onCommentsClick = onCommentsClick,
    )
}

/**
 * Previews mock update 1 with all defaults, so the tile is collapsed and every callback is a
 * no-op.
 */
@ThemePreview
@Composable
private fun Preview() = VallelixTheme {
    UpdateFeedItem(
        modifier = Modifier,
        update = FeedUiMocks.createUpdateTileUiModel(1),
    )
}
