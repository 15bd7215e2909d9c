/*
 * Draws a full-width, extra-small secondary button with the localized read-full-post label. It is
 * inset by the large horizontal spacing and has no vertical padding, and each click goes straight
 * to the caller's onClick.
 */
package com.vallelix.feature.feed.pinned

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.vallelix.composable.button.ButtonSize
import com.vallelix.composable.button.secondary.SecondaryButton
import com.vallelix.ui.compose.theme.VallelixTheme

import nl.vallelix.g4sforyou.R

@Composable
fun ReadFullPostButton(onClick: () -> Unit) {
    // The modifier and size are fixed here, so callers set only the click action.
    SecondaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = VallelixTheme.spacing.spacingLg,
                vertical = 0.dp,
            ),
        text = stringResource(R.string.READ_FULL_POST_TITLE),
        size = ButtonSize.XS,
        onClick = onClick,
    )
}
