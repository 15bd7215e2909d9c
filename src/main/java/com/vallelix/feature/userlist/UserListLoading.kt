/*
 * Draws a placeholder skeleton for a user list while data loads: twenty identical rows, each with
 * a circular avatar shape and two grey bars, inside a LazyColumn. The list's alpha is driven by
 * the value that LoadingAnimationWrapper passes to its content. All rows take their spacing,
 * corner radius and bgTertiary colour from VallelixTheme and their avatar size from UiSize, so the
 * skeleton follows the theme.
 */
package com.vallelix.feature.userlist

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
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

@Composable
fun UserListLoading(
    modifier: Modifier,
    values: PaddingValues = PaddingValues(),
) {
    LoadingAnimationWrapper {
        LazyColumn(
            modifier = modifier.alpha(it),
            contentPadding = values,
        ) {
            // A fixed count of 20 rows is used whatever the screen height. LazyColumn only
            // composes the rows that are visible, so rows past the viewport cost nothing until
            // they are scrolled into view.
            items(20) {
                UserListLoadingItem()
            }
        }
    }
}

@Composable
internal fun UserListLoadingItem() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = VallelixTheme.spacing.spacingXl, vertical = VallelixTheme.spacing.spacingMd),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A Spacer with a circular background stands in for the avatar, sized with
        // UiSize.userListAvatarSize.
        Spacer(
            modifier = Modifier
                .size(UiSize.userListAvatarSize)
                .background(
                    VallelixTheme.colorScheme.bgTertiary,
                    CircleShape,
                ),
        )
        Spacer(Modifier.width(VallelixTheme.spacing.spacingLg))
        Column(
            verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingSm),
            horizontalAlignment = Alignment.Start,
        ) {
            // Title placeholder, 18dp high and half the column's available width, so it is 100dp
            // wide when 200dp is available. The background still covers that final width even
            // though it comes before fillMaxWidth, because it draws over the size measured by the
            // modifiers after it.
            Spacer(
                modifier = Modifier
                    .height(18.dp)
                    .background(
                        VallelixTheme.colorScheme.bgTertiary,
                        RoundedCornerShape(VallelixTheme.radius.radiusXxs),
                    )
                    .fillMaxWidth(fraction = 0.5f),
            )

            // Subtitle placeholder, shorter and narrower at 16dp high and 0.3 of the width, so it
            // is 60dp wide when 200dp is available, giving the rows a ragged text-like outline.
            Spacer(
                modifier = Modifier
                    .height(16.dp)
                    .background(
                        VallelixTheme.colorScheme.bgTertiary,
                        RoundedCornerShape(VallelixTheme.radius.radiusXxs),
                    )
                    .fillMaxWidth(fraction = 0.3f),
            )
        }
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        // The preview passes a bare Modifier because UserListLoading has no default value for that
        // parameter.
        UserListLoading(Modifier)
    }
}
