/*
 * Shows a placeholder for the files list while it loads, built as a list of grey skeleton rows
 * whose shapes stand in for a file's thumbnail, title and subtitle. FilesListLoading wraps a
 * LazyColumn in LoadingAnimationWrapper and fills it with FilesListLoadingItem rows, and the
 * preview renders it inside the app theme. The caller's modifier and content padding go straight
 * to the list, so the placeholder can match the layout of the real list.
 */
package com.vallelix.feature.files.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

import com.vallelix.composable.LoadingAnimationWrapper
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

@Composable
fun FilesListLoading(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
) {
    // LoadingAnimationWrapper passes in an alpha value, and the whole list applies it, so every
    // placeholder row fades together rather than each row on its own.
    LoadingAnimationWrapper { alpha ->
        LazyColumn(
            modifier = modifier.alpha(alpha),
            contentPadding = contentPadding
        ) {
            // The count is fixed at 20 whatever the screen height, so the lazy list only composes
            // the rows that fit in view.
            items(20) {
                FilesListLoadingItem()
            }
        }
    }
}

@Composable
private fun FilesListLoadingItem() {
    // The row uses the same Xl horizontal and Md vertical spacing as a file row, so the skeleton
    // lines up with the content that replaces it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = VallelixTheme.spacing.spacingXl,
                vertical = VallelixTheme.spacing.spacingMd
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A 58dp rounded square in the tertiary background colour stands in for the file
        // thumbnail.
        Spacer(
            modifier = Modifier
                .size(58.dp)
                .background(
                    color = VallelixTheme.colorScheme.bgTertiary,
                    shape = RoundedCornerShape(VallelixTheme.radius.radiusSm)
                )
        )

        Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingLg))

        // The column has no weight, so its full-width children fill whatever width is left after
        // the 58dp square and the Lg gap.
        Column(
            verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
            horizontalAlignment = Alignment.Start
        ) {
            // The 18dp title bar takes half of the width left in the column, for example 100dp
            // when 200dp remains, so it reads as a shorter title line.
            Spacer(
                modifier = Modifier
                    .height(18.dp)
                    .background(
                        color = VallelixTheme.colorScheme.bgTertiary,
                        shape = RoundedCornerShape(VallelixTheme.radius.radiusXxs)
                    )
                    .fillMaxWidth(fraction = 0.5f)
            )

            // The 11dp subtitle bar spans the full width left in the column, below the title bar
            // with Xs spacing between them.
            Spacer(
                modifier = Modifier
                    .height(11.dp)
                    .background(
                        color = VallelixTheme.colorScheme.bgTertiary,
                        shape = RoundedCornerShape(VallelixTheme.radius.radiusXxs)
                    )
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * Renders the placeholder inside VallelixTheme, because every colour, spacing and radius above is
 * read from the theme.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        FilesListLoading()
    }
}
