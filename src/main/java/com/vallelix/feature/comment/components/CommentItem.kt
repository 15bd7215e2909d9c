/*
 * Renders a comment as a rounded card with an author header, body, attachments and reaction
 * buttons, optionally followed by one indented reply card and a link to the remaining replies.
 * CommentItem is the entry point: it builds the top CommentCard and, when the model carries a
 * reply, a CommentReplyItem that wraps a second CommentCard. The cards hold no state of their own.
 * Each tap goes out through callbacks that CommentItem renames on the way, so a card-level name
 * such as onDeleteClick or onHashtagClick reaches the caller as onReactableClick or onUserClick.
 * Whether a comment is deleted decides which parts of a card appear.
 */
package com.vallelix.feature.comment.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import com.vallelix.composable.Body
import com.vallelix.composable.attachments.Attachments
import com.vallelix.composable.attachments.file.FileAttachmentsDefaults
import com.vallelix.composable.attachments.image.ImageAttachmentsDefaults
import com.vallelix.composable.button.TranslateButton
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.extensions.translationIndicator
import com.vallelix.feature.comment.CommentUiMocks
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeader
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeaderDefaults
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.CommentUiModel
import com.vallelix.ui.models.HasAuthor
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.Translatable
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

/**
 * Emits the top-level card and, when model.reply is set, the reply beneath it in one Column. Reply
 * taps report the parent comment first: onAuthorClick gets (comment, comment) from the top card
 * and (comment, reply) from the reply card, so the caller always learns which thread the reply
 * belongs to. Only the image, attachment and file callbacks have no default.
 */
@Composable
fun CommentItem(
    modifier: Modifier,
    model: CommentUiModel,
    onImagesClick: (Int, List<AttachmentUiModel>) -> Unit,
    onAttachmentClick: (AttachmentUiModel) -> Unit,
    onFileClick: (AttachmentUiModel.File) -> Unit,
    onReactionChange: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit = { _, _, _ -> },
    onAuthorClick: (CommentUiModel, HasAuthor) -> Unit = { _, _ -> },
    onCommentClick: (CommentUiModel) -> Unit = {},
    onReactableClick: (Reactable) -> Unit = {},
    onActionClick: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
    onTranslateClick: (Translatable) -> Unit = {},
    onUrlClick: (link: String) -> Unit = {},
    onUserClick: (userEid: String) -> Unit = {}
) {
    val comment = model
    Column(
        modifier = modifier
    ) {
        // The card's reply lambda ignores the model it is handed and passes the captured comment
        // twice, once as the thread and once as the author being replied to.
        CommentCard(
            modifier = Modifier.fillMaxWidth(),
            model = comment,
            onImageClick = onImagesClick,
            onAttachmentClick = onAttachmentClick,
            onDownloadFileClick = onFileClick,
            onReactionClick = onReactionChange,
            onReplyClick = { onAuthorClick(comment, comment) },
            onDeleteClick = onReactableClick,
            onMessageOptionsClick = onActionClick,
            onTranslateClick = onTranslateClick,
            onLinkClick = onUrlClick,
            onHashtagClick = onUserClick
        )
        // Only this single reply is embedded; when reply is null nothing follows the top card,
        // whatever numReplies holds.
        comment.reply?.let { reply ->
            Spacer(Modifier.height(VallelixTheme.spacing.spacingMd))
            Row(
                horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
                verticalAlignment = Alignment.Top
            ) {
                // Decorative indent line with a null content description, so accessibility
                // services skip it; it is top-aligned beside the reply card.
                Icon(
                    painter = painterResource(R.drawable.ic_comment_reply_indent_line),
                    contentDescription = null,
                    tint = VallelixTheme.colorScheme.borderPrimary
                )
                // weight(1f) gives the reply card all the width left after the icon and spacing.
                // The parent's numReplies drives the view-more link, and tapping that link reports
                // the parent comment through onCommentClick.
                CommentReplyItem(
                    modifier = Modifier.weight(1f),
                    model = reply,
                    numReplies = comment.numReplies,
                    onImageClick = onImagesClick,
                    onAttachmentClick = onAttachmentClick,
                    onDownloadFileClick = onFileClick,
                    onReactionClick = onReactionChange,
                    onReplyClick = { onAuthorClick(comment, reply) },
                    onViewMoreClick = { onCommentClick(comment) },
                    onDeleteClick = onReactableClick,
                    onMessageOptionsClick = onActionClick,
                    onTranslateClick = onTranslateClick,
                    onLinkClick = onUrlClick,
                    onHashtagClick = onUserClick
                )
            }
        }
    }
}

/**
 * Draws one comment on a secondary-colour rounded background: header, content, then the reaction
 * and reply buttons. Top-level comments and replies both use it; only the callbacks and modifier
 * differ. Each button lambda closes over model, so the reactable reported upward is always the
 * comment this card shows.
 */
@Composable
private fun CommentCard(
    modifier: Modifier,
    model: CommentUiModel,
    onImageClick: (Int, List<AttachmentUiModel>) -> Unit,
    onAttachmentClick: (AttachmentUiModel) -> Unit,
    onDownloadFileClick: (AttachmentUiModel.File) -> Unit,
    onReactionClick: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit,
    onReplyClick: (CommentUiModel) -> Unit = {},
    onDeleteClick: (Reactable) -> Unit = {},
    onMessageOptionsClick: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
    onTranslateClick: (CommentUiModel) -> Unit = {},
    onLinkClick: (link: String) -> Unit = {},
    onHashtagClick: (hashtag: String) -> Unit = {}
) {
    Column(
        modifier = modifier
            .background(
                VallelixTheme.colorScheme.bgSecondary,
                RoundedCornerShape(VallelixTheme.radius.radiusMd)
            )
            .padding(VallelixTheme.spacing.spacingLg)
    ) {
        // Header padding is zero on all four sides because the surrounding Column already applies
        // spacingLg padding. The first config flag is the negation of isDeleted, so it is false
        // for deleted comments. Tapping the author goes to onHashtagClick, the same callback Body
        // uses for user mentions.
        FeedItemHeader(
            modifier = Modifier.fillMaxWidth(),
            author = model,
            paddingValue = FeedItemHeaderDefaults.contentPadding(
                VallelixTheme.spacing.spacingNone,
                VallelixTheme.spacing.spacingNone,
                VallelixTheme.spacing.spacingNone,
                VallelixTheme.spacing.spacingNone
            ),
            config = FeedItemHeaderDefaults.config(!model.isDeleted, true),
            onAuthorClicked = onHashtagClick,
            onMoreOptionsClicked = onMessageOptionsClick
        )
        Spacer(Modifier.height(VallelixTheme.spacing.spacingMd))
        CommentCardContent(
            model = model,
            onImageClick = onImageClick,
            onAttachmentClick = onAttachmentClick,
            onDownloadFileClick = onDownloadFileClick,
            onTranslateClick = onTranslateClick,
            onLinkClick = onLinkClick,
            onHashtagClick = onHashtagClick
        )

        Spacer(Modifier.height(VallelixTheme.spacing.spacingLg))

        // Deleted comments keep their header and content but get no button row, so no reaction or
        // reply can start from this card; the spacer above still renders.
        if (!model.isDeleted) {
            // Tapping the reactions count calls onDeleteClick with this model; CommentItem wires
            // that callback to onReactableClick.
            CommentItemButtons(
                model = model,
                onReactionSelected = { type, translate -> onReactionClick(model, type, translate) },
                onReplyClick = { onReplyClick(model) },
                onReactionsCountClick = { onDeleteClick(model) }
            )
        }
    }
}

/**
 * Shows the text body with its translate button, then the attachments, each block only when it has
 * something to show. An empty displayText skips the body, its spacer and the translate button
 * together, so a comment with only attachments starts directly with them.
 */
@Composable
private fun CommentCardContent(
    model: CommentUiModel,
    onImageClick: (Int, List<AttachmentUiModel>) -> Unit,
    onAttachmentClick: (AttachmentUiModel) -> Unit,
    onDownloadFileClick: (AttachmentUiModel.File) -> Unit,
    onTranslateClick: (CommentUiModel) -> Unit,
    onLinkClick: (link: String) -> Unit,
    onHashtagClick: (hashtag: String) -> Unit
) {
    Column {
        if (model.body.displayText.isNotEmpty()) {
            Body(
                Modifier.fillMaxWidth().translationIndicator(model),
                model,
                10,
                true,
                onUrlClick = onLinkClick,
                onUserClick = onHashtagClick
            )
            Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingXs))
            TranslateButton(model = model, onClick = { onTranslateClick(model) })
        }
        // Attachments are hidden for deleted comments even if the list still holds items. The body
        // above is gated only on its text being non-empty.
        if (model.attachments.isNotEmpty() && !model.isDeleted) {
            Spacer(Modifier.height(VallelixTheme.spacing.spacingLg))
            Attachments(
                modifier = Modifier.fillMaxWidth(),
                attachments = model.attachments,
                contentPadding = FileAttachmentsDefaults.contentPadding(
                    start = VallelixTheme.spacing.spacingNone,
                    end = VallelixTheme.spacing.spacingNone
                ),
                shape = ImageAttachmentsDefaults.shape(shape = RoundedCornerShape(VallelixTheme.radius.radiusXs)),
                verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
                onImagesClick = onImageClick,
                onAttachmentClick = onAttachmentClick,
                onFileClick = onDownloadFileClick
            )
        }
    }
}

/**
 * Renders a reply as a regular CommentCard and adds a tappable divider-and-text row when the
 * thread has more replies than the one shown. numReplies counts every reply in the thread,
 * including the one shown here.
 */
@Composable
private fun CommentReplyItem(
    modifier: Modifier,
    model: CommentUiModel,
    numReplies: Int,
    onImageClick: (Int, List<AttachmentUiModel>) -> Unit,
    onAttachmentClick: (AttachmentUiModel) -> Unit,
    onDownloadFileClick: (AttachmentUiModel.File) -> Unit,
    onReactionClick: (Reactable, ReactableModel.ReactionType, Boolean) -> Unit,
    onReplyClick: () -> Unit = {},
    onViewMoreClick: () -> Unit = {},
    onDeleteClick: (Reactable) -> Unit = {},
    onMessageOptionsClick: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
    onTranslateClick: (CommentUiModel) -> Unit = {},
    onLinkClick: (link: String) -> Unit = {},
    onHashtagClick: (hashtag: String) -> Unit = {}
) {
    Column(
        modifier = modifier
    ) {
        // Unlike the top card, this one gets a plain Modifier with no fillMaxWidth. onReplyClick
        // drops the model argument because the parent already captured which comment and reply to
        // report.
        CommentCard(
            model = model,
            onImageClick = onImageClick,
            onAttachmentClick = onAttachmentClick,
            onDownloadFileClick = onDownloadFileClick,
            onReactionClick = onReactionClick,
            onReplyClick = { onReplyClick() },
            onDeleteClick = onDeleteClick,
            onMessageOptionsClick = onMessageOptionsClick,
            onTranslateClick = onTranslateClick,
            onLinkClick = onLinkClick,
            onHashtagClick = onHashtagClick,
            modifier = Modifier
        )

        // One reply is shown inline; the rest are behind "view more"
        if (numReplies > 1) {
            Spacer(Modifier.height(VallelixTheme.spacing.spacingMd))

            Row(
                horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingSm),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A fixed 24 dp rule leads into the text, centred vertically with it.
                HorizontalDivider(
                    modifier = Modifier.width(24.dp),
                    color = VallelixTheme.colorScheme.borderPrimary,
                    thickness = 1.dp
                )

                // With numReplies = 3, one reply is shown and the plural resource gets 2 both for
                // choosing the quantity form and as its format argument. With 1 or fewer the whole
                // row is skipped. The text itself is the tap target for onViewMoreClick.
                Text(
                    modifier = Modifier.clickableNoRipple(onViewMoreClick),
                    text = pluralStringResource(
                        id = R.plurals.VIEW_MORE_REPLIES,
                        count = numReplies - 1,
                        numReplies - 1
                    ),
                    style = VallelixTheme.typography.textXsMedium,
                    color = VallelixTheme.colorScheme.textSecondary
                )
            }
        }
    }
}

/**
 * Preview built with hasReply = false, so only the top card is drawn and the reply branch is not
 * exercised. The optional callbacks keep their no-op defaults.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        Surface {
            CommentItem(
                modifier = Modifier.padding(VallelixTheme.spacing.spacing2Xl),
                model = CommentUiMocks.createCommentUiModel(hasReply = false),
                onImagesClick = { _, _ -> },
                onAttachmentClick = {},
                onFileClick = {}
            )
        }
    }
}
