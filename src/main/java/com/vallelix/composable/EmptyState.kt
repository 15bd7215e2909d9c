/*
 * The placeholder's parts sit one below another in a single column padded by the theme's
 * extra-large spacing; the gaps between them come from explicit spacers, not from the column's
 * arrangement.
 */
package com.vallelix.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import com.vallelix.ui.compose.theme.VallelixTheme

/**
 * An empty list's placeholder: an illustration, a title and a description, centred, with an
 * optional [button] below them.
 */
@Composable
fun EmptyState(
    modifier: Modifier = Modifier,
    image: Painter,
    title: String,
    description: String,
    button: (@Composable () -> Unit)? = null,
) {
    // The parts are packed at the top of the column. Centring them horizontally, together with
    // TextAlign.Center on both texts, centres each block and also each wrapped line of text.
    Column(
        modifier = modifier.padding(VallelixTheme.spacing.spacingXl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null contentDescription, accessibility services treat the illustration as
        // decoration and skip it.
        Image(painter = image, contentDescription = null)

        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingXl))

        Text(
            text = title,
            color = VallelixTheme.colorScheme.textPrimary,
            textAlign = TextAlign.Center,
            style = VallelixTheme.typography.textLgSemibold,
        )

        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingXs))

        Text(
            text = description,
            color = VallelixTheme.colorScheme.textSecondary,
            textAlign = TextAlign.Center,
            style = VallelixTheme.typography.textSmRegular,
        )

        // When button is null nothing is added, not even the spacer, so no empty gap is left under
        // the description.
        button?.let {
            Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingXl))
            it()
        }
    }
}
