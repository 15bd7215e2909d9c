package com.vallelix.composable.composer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.vallelix.ui.compose.theme.VallelixTheme

/**
 * A card of a composer screen: a rounded panel on the secondary background holding one group of
 * inputs ([text]) in a column.
 */
@Composable
fun ComposerCardItem(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    text: @Composable ColumnScope.() -> Unit,
) {
    val shape = RoundedCornerShape(VallelixTheme.radius.radiusMd)
    Column(
        modifier = modifier
            .clip(shape)
            .background(VallelixTheme.colorScheme.bgSecondary, shape)
            .padding(VallelixTheme.spacing.spacingLg),
        verticalArrangement = verticalArrangement,
        content = text,
    )
}
