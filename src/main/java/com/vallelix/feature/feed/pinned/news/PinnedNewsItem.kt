/*
 * Renders a pinned news entry in the feed. PinnedNewsItem hands the model to PinnedItemContainer,
 * which draws the shared pinned-item frame and routes its clicks. PinnedNewsBody fills that
 * frame's body slot with a title, a body preview, an optional acknowledgement label and a square
 * cover image. Every callback defaults to a no-op, so callers pass only the ones they need. A
 * themed preview shows an acknowledgeable mock.
 */
package com.vallelix.feature.feed.pinned.news

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.vallelix.extensions.translationIndicator
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.feature.feed.components.news.NewsToAcknowledgeLabel
import com.vallelix.feature.feed.pinned.PinnedItemContainer
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.Message
import com.vallelix.ui.pinning.PinnedNewsItemUiModel
import com.vallelix.util.annotation.ThemePreview

@Composable
fun PinnedNewsItem(
    modifier: Modifier,
    news: PinnedNewsItemUiModel,
    onNewsClick: (PinnedNewsItemUiModel) -> Unit = {},
    onUrlClick: (String) -> Unit = {},
    onMessageClick: (Message) -> Unit = {},
    onActionClick: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
) {
    // The body lambda's modifier parameter shadows the caller's modifier, so the horizontal
    // padding is added to whatever modifier the container supplies for the body. The pinner click
    // is wrapped so that it passes the whole news model, while author clicks go straight to
    // onUrlClick with their String.
    PinnedItemContainer(
        modifier = modifier,
        model = news,
        pinnedItemBody = { modifier ->
            PinnedNewsBody(
                modifier =
                    modifier
                        .padding(horizontal = VallelixTheme.spacing.spacingLg),
                model = news
            )
        },
        onPinnerClick = { onNewsClick(news) },
        onAuthorClick = onUrlClick,
        onMessageClick = onMessageClick,
        onOptionsAction = onActionClick
    )
}

@Composable
private fun PinnedNewsBody(
    modifier: Modifier,
    model: PinnedNewsItemUiModel
) {
    Row(
        modifier = modifier.translationIndicator(model),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text column all the row width that the image does not take, and the
        // image's width is set by the row's height.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = model.title,
                color = VallelixTheme.colorScheme.textPrimary,
                style = VallelixTheme.typography.textMdBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingXxs))
            // Inside the column, weight(1f) makes the body text take whatever height is left after
            // the title, spacers and label. The body has no maxLines, so it is cut with an
            // ellipsis at as many lines as fit.
            Text(
                text = model.body.displayText.toString(),
                modifier = Modifier.weight(1f),
                color = VallelixTheme.colorScheme.textSecondary,
                style = VallelixTheme.typography.textSmRegular,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingMd))
            // The label appears only for acknowledgeable news, and isAcknowledgedByUser decides
            // which state it shows.
            if (model.isAcknowledgeable) {
                NewsToAcknowledgeLabel(model.isAcknowledgedByUser)
            }
        }
        val context = LocalContext.current
        // fillMaxHeight plus aspectRatio(1f, matchHeightConstraintsFirst = true) makes the width
        // equal to the row's height, so a 120dp-tall row gives a 120dp square. Crop fills that
        // square without distortion, and crossfade fades the image in once it loads.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(model.headerImageUrl)
                .crossfade(true)
                .build(),
            contentDescription = "cover image",
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f, matchHeightConstraintsFirst = true)
                .clip(RoundedCornerShape(VallelixTheme.radius.radiusSm)),
            contentScale = ContentScale.Crop
        )
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        // The fixed 1.3f aspect ratio gives the card a bounded height, so a 390dp width yields
        // 300dp, and that bounded height is what the fillMaxHeight image and the weighted body
        // text need in order to fill it.
        PinnedNewsItem(
            news = FeedUiMocks.createPinnedNewsItemUiModel().copy(
                isAcknowledgeable = true
            ),
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.3f)
        )
    }
}
