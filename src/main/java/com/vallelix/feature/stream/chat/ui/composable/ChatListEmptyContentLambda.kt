/*
 * Renders ChatListEmptyContent inside a box that spans the full width and is painted with the
 * theme's bgPrimary color, with the content placed at its top start.
 */
package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.vallelix.ui.compose.theme.VallelixTheme

@Composable
internal fun ChatListEmptyContentLambda() {
    // Only the width is filled, so the height follows the content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(VallelixTheme.colorScheme.bgPrimary),
        contentAlignment = Alignment.TopStart,
    ) {
        ChatListEmptyContent()
    }
}
