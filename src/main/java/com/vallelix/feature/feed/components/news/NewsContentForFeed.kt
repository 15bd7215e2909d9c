/*
 * Renders one news tile's content as a vertical run of children inside the caller's Column. It
 * draws a news header that gets the shared padding and the actions callback. A two-line body and a
 * translate button follow when the body text is not blank. An author header without a menu and an
 * optional cover image come last. Each callback receives the same news model, except the hashtag
 * callback, which is never called here.
 */
package com.vallelix.feature.feed.components.news

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.composable.Body
import com.vallelix.composable.CoverImage
import com.vallelix.composable.button.TranslateButton
import com.vallelix.extensions.translationIndicator
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeaderDefaults
import com.vallelix.feature.feed.components.feeditemheader.FeedItemHeader
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.util.annotation.ThemePreview

/**
 * As a ColumnScope extension it emits no container of its own, so its children stack in the
 * caller's Column; every callback defaults to a no-op.
 */
@Composable
fun ColumnScope.NewsContentForFeed(
    news: NewsTileUiModel,
    onNewsClick: (NewsTileUiModel) -> Unit = {},
    onActionsClick: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
    onTranslateClick: (NewsTileUiModel) -> Unit = {},
    onHashtagClick: (String) -> Unit = {},
    onMessageClick: (Message) -> Unit = {}
) {
    // Only the news header uses this padding; the body and the translate button apply spacingLg
    // horizontally themselves.
    val padding = PaddingValues(
        start = VallelixTheme.spacing.spacingLg,
        top = VallelixTheme.spacing.spacingMd,
        end = VallelixTheme.spacing.spacingLg,
        bottom = VallelixTheme.spacing.spacingXs
    )

    NewsHeader(news, padding, true, onActionsClick)

    // Body, spacer and translate button are skipped together when displayText is empty or
    // whitespace only, such as "  ".
    if (news.body.displayText.isNotBlank()) {
        // Tapping the body calls onNewsClick with this news.
        Body(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = VallelixTheme.spacing.spacingLg)
                .translationIndicator(news),
            model = news,
            maxLines = 2,
            onBodyClick = { onNewsClick(news) }
        )

        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingSm))

        TranslateButton(
            modifier = Modifier.padding(horizontal = VallelixTheme.spacing.spacingLg),
            model = news,
            onClick = { onTranslateClick(news) }
        )
    }

    // The menu is hidden here, and recipient-count taps are forwarded to onMessageClick.
    FeedItemHeader(
        modifier = Modifier.fillMaxWidth(),
        author = news,
        config = FeedItemHeaderDefaults.config(
            isShowMenu = false
        ),
        onMoreRecipientCountClicked = onMessageClick
    )

    // A cover image is drawn only for a non-null URL; an empty string still reaches CoverImage.
    news.headerImageUrl?.let { coverImageUrl ->
        CoverImage(
            imageUrl = coverImageUrl
        )
    }
}

@ThemePreview
@Composable
private fun Preview() = VallelixTheme {
    val news = FeedUiMocks.createNewsTileUiModel()
    // The Column supplies the ColumnScope receiver that NewsContentForFeed requires.
    Column {
        NewsContentForFeed(news)
    }
}
