/*
 * Renders the full detail view of one news item from a NewsTileUiModel, emitting its parts as
 * siblings in the caller's column. Banners come first, then the news header, translate button and
 * author header, which always appear. The cover image, body, attachments, acknowledge control and
 * read counts follow, and each appears only when the model has data for it. Callbacks go straight
 * to the child composables, and only the translate callback is wrapped so that it carries the
 * model.
 */
package com.vallelix.feature.news.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.vallelix.composable.Body
import com.vallelix.composable.CoverImage
import com.vallelix.composable.attachments.Attachments
import com.vallelix.composable.button.TranslateButton
import com.vallelix.extensions.translationIndicator
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeader
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeaderDefaults
import com.vallelix.feature.feed.components.news.NewsHeader
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.feature.feed.pinned.PinnedItemHeader
import com.vallelix.feature.news.details.components.DuplicateNewsBanner
import com.vallelix.feature.news.details.components.NewsAcknowledger
import com.vallelix.feature.news.details.components.NewsReadInteractions
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.util.annotation.ThemePreview

/**
 * This is an extension on ColumnScope, so it must be called inside a Column, and it adds no
 * container of its own. Every callback defaults to a no-op, which lets the preview pass only a
 * model.
 */
@Composable
fun ColumnScope.NewsContentForDetails(
    model: NewsTileUiModel,
    onAcknowledge: () -> Unit = {},
    onReadByClick: () -> Unit = {},
    onAcknowledgedByClick: () -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onAttachmentsClick: (position: Int, items: List<AttachmentUiModel>) -> Unit = { _, _ -> },
    onVideoClick: (AttachmentUiModel.Video) -> Unit = {},
    onAttachmentClick: (AttachmentUiModel) -> Unit = {},
    onFileClick: (AttachmentUiModel.File) -> Unit = {},
    onOptionsClick: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
    onTranslateClick: (NewsTileUiModel) -> Unit = {},
    onGroupClick: (String) -> Unit = {},
    onMessageClick: (message: Message) -> Unit = {},
) {
    // Keying remember on both the callback and the model rebuilds the lambda whenever either one
    // changes. A translate click therefore always sends the model currently shown, not an earlier
    // one.
    val onTranslate = remember(onTranslateClick, model) { { onTranslateClick.invoke(model) } }

    NewsBanners(model = model)

    // Actions are hidden here, and the top padding is none so the header sits right under any
    // banners.
    NewsHeader(
        news = model,
        contentPaddingValues = PaddingValues(
            start = VallelixTheme.spacing.spacingLg,
            top = VallelixTheme.spacing.spacingNone,
            end = VallelixTheme.spacing.spacingLg,
            bottom = VallelixTheme.spacing.spacingXs,
        ),
        showActions = false,
        onAction = onOptionsClick,
    )

    Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingMd))

    TranslateButton(modifier = Modifier.padding(horizontal = VallelixTheme.spacing.spacingLg), model = model, onClick = onTranslate)

    // Shows the author's full name with no menu. Author and recipient-count clicks are routed to
    // onGroupClick and onMessageClick.
    FeedItemHeader(
        author = model,
        config = FeedItemHeaderDefaults.config(
            isShowFullAuthorName = true,
            isShowMenu = false,
        ),
        onAuthorClicked = onGroupClick,
        onMoreRecipientCountClicked = onMessageClick,
        modifier = Modifier.fillMaxWidth(),
    )

    // A null header image URL skips the cover entirely, with no spacer.
    model.headerImageUrl?.let { url ->
        CoverImage(imageUrl = url)
    }

    // Text that is empty or only whitespace skips both the spacer and Body, leaving no blank gap.
    // An Int.MAX_VALUE line limit shows the whole body untruncated.
    if (model.body.displayText.isNotBlank()) {
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingLg))
        Body(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = VallelixTheme.spacing.spacingLg)
                .translationIndicator(model),
            model = model,
            maxLines = Int.MAX_VALUE,
            onUrlClick = onLinkClick,
            onVideoClick = onVideoClick,
            onFileClick = onFileClick,
            onAttachmentClick = onAttachmentClick,
        )
    }

    if (model.attachments.isNotEmpty()) {
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingLg))
        // onImagesClick receives the tapped position together with the whole attachment list.
        Attachments(
            modifier = Modifier.fillMaxWidth(),
            attachments = model.attachments,
            onImagesClick = onAttachmentsClick,
            onAttachmentClick = onAttachmentClick,
            onFileClick = onFileClick,
        )
    }

    // A locked restriction state hides the acknowledge control even when the news is
    // acknowledgeable.
    if (model.isAcknowledgeable && !model.restrictionState.isLocked) {
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingLg))
        NewsAcknowledger(acknowledged = model.isAcknowledgedByUser, onAcknowledge = onAcknowledge)
    }

    // Shown when either readBy or acknowledgedBy is present. isAcknowledgeVisible follows
    // isAcknowledgeable alone and ignores the lock.
    if (model.authorVisibleInfo.readBy != null || model.authorVisibleInfo.acknowledgedBy != null) {
        NewsReadInteractions(
            modifier = Modifier.padding(VallelixTheme.spacing.spacingLg),
            authorVisibleInfo = model.authorVisibleInfo,
            isAcknowledgeVisible = model.isAcknowledgeable,
            onReadClick = onReadByClick,
            onAcknowledgedClick = onAcknowledgedByClick,
        )
    }
    Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingMd))
}

/**
 * Emits nothing, not even the trailing spacer, when there is neither pin info nor a duplicate
 * flag. When both are present, the pin header stacks above the duplicate banner.
 */
@Composable
private fun NewsBanners(model: NewsTileUiModel) {
    val hasContent = model.pinInfoAnnotatedString != null || model.isDuplicated

    if (hasContent) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (model.pinInfoAnnotatedString != null) {
                PinnedItemHeader(
                    modifier = Modifier.fillMaxWidth(),
                    model = model,
                )
            }

            if (model.isDuplicated) {
                DuplicateNewsBanner(
                    modifier = Modifier.fillMaxWidth(),
                    name = model.originalAuthorName,
                )
            }

            // The extra-large gap separates the banners from the news header that follows.
            Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingXl))
        }
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        Column {
            // The Column supplies the ColumnScope receiver that NewsContentForDetails needs.
            NewsContentForDetails(model = FeedUiMocks.createNewsTileUiModel())
        }
    }
}
