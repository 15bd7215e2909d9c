/*
 * Draws the content of a comment button: an icon and a text side by side in a row, both labelled
 * with the same COMMENT string. Their sizes, colors and spacing come from the theme and UiSize.
 */
package com.vallelix.composable.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.UiSize
import nl.vallelix.g4sforyou.R

@Composable
fun RowScope.CommentButtonContent() {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon's content description repeats the visible text, so accessibility services
        // announce the icon as well.
        Icon(
            painter = painterResource(R.drawable.ic_comment),
            contentDescription = stringResource(R.string.COMMENT),
            modifier = Modifier.size(UiSize.feedButtonsIconSize),
            tint = VallelixTheme.colorScheme.fgTertiary,
        )
        Text(
            text = stringResource(R.string.COMMENT),
            color = VallelixTheme.colorScheme.textSecondary,
            style = VallelixTheme.typography.textXsMedium,
        )
    }
}
