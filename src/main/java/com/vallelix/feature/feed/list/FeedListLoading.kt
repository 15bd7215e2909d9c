/*
 * Draws a pulsing skeleton of a feed list while real content loads. FeedListLoading hosts a
 * LazyColumn inside LoadingAnimationWrapper, which hands its content lambda a Float. That value is
 * passed unchanged to every FeedLoadingItem, which uses it as the alpha of grey shapes laid out as
 * an avatar, two text bars and a full-width image.
 */
package com.vallelix.feature.feed.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

import com.vallelix.composable.LoadingAnimationWrapper
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview

/**
 * Callers can pass their own LazyListState and content padding. With the defaults it shows four
 * placeholder items and no header. An itemsCount of 0 leaves only the header, or an empty list
 * when there is no header.
 */
@Composable
fun FeedListLoading(
    modifier: Modifier = Modifier,
    itemsCount: Int = 4,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(),
    header: (@Composable () -> Unit)? = null
) {
    LoadingAnimationWrapper { alphaAnimation ->
        LazyColumn(
            modifier = modifier,
            state = state,
            contentPadding = contentPadding,
            verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd)
        ) {
            // The header becomes an extra first list item. Because spacedBy applies between all
            // items, spacingMd also separates the header from the first placeholder.
            if (header != null) {
                item {
                    header()
                }
            }

            // Every item receives the same alpha value, so all placeholders fade in step rather
            // than each running its own animation.
            items(count = itemsCount) {
                FeedLoadingItem(alphaAnimation)
            }
        }
    }
}

@Composable
private fun FeedLoadingItem(
    alphaAnimation: Float
) {
    // Only the grey shapes get the alpha. The bgPrimaryAlt card background stays fully opaque
    // while the shapes pulse.
    Column(
        modifier = Modifier.background(VallelixTheme.colorScheme.bgPrimaryAlt),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(VallelixTheme.colorScheme.bgPrimaryAlt)
                .padding(
                    start = VallelixTheme.spacing.spacingLg,
                    top = VallelixTheme.spacing.spacingLg,
                    end = VallelixTheme.spacing.spacingLg,
                    bottom = VallelixTheme.spacing.spacingMd
                ),
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Circular avatar placeholder, 32 dp across. The alpha modifier fades everything drawn
            // after it in the chain, so its background is faded too.
            Spacer(
                modifier = Modifier
                    .alpha(alpha = alphaAnimation)
                    .size(32.dp)
                    .background(
                        color = VallelixTheme.colorScheme.bgTertiary,
                        shape = CircleShape
                    )
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
                horizontalAlignment = Alignment.Start
            ) {
                // Two 16 dp bars, 160 dp and then 120 dp wide, stacked with spacingXs between
                // them. Here alpha follows size, but the background still comes after alpha, so it
                // is faded the same way as the avatar.
                Spacer(
                    modifier = Modifier
                        .size(width = 160.dp, height = 16.dp)
                        .alpha(alpha = alphaAnimation)
                        .background(
                            color = VallelixTheme.colorScheme.bgTertiary,
                            shape = RoundedCornerShape(VallelixTheme.radius.radiusXxs)
                        )
                )

                Spacer(
                    modifier = Modifier
                        .size(width = 120.dp, height = 16.dp)
                        .alpha(alpha = alphaAnimation)
                        .background(
                            color = VallelixTheme.colorScheme.bgTertiary,
                            shape = RoundedCornerShape(VallelixTheme.radius.radiusXxs)
                        )
                )
            }
        }

        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingLg))

        // Height is derived from the full width through the aspect ratio, which is width divided
        // by height. For example, a ratio of 1.5 on a 360 dp wide item gives a 240 dp tall block.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(UiSize.defaultImageAspectRatio)
                .alpha(alpha = alphaAnimation)
                .background(color = VallelixTheme.colorScheme.bgTertiary)
        )

        // This bottom gap sits inside the item, so it adds to the spacingMd the LazyColumn places
        // between items.
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacing4Xl))
    }
}
/**
 * Renders the loader with all defaults inside the theme: four items and no header.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        FeedListLoading()
    }
}
