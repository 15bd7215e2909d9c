/*
 * Lays out the new-chat top bar as a single row: the back button, a weighted title and an empty
 * box of matching width.
 */
package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vallelix.composable.button.NavigationBackButton
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.UiSize
import nl.vallelix.g4sforyou.R

/** The top bar of the new-chat screen: back, which calls [onClose], and the centred title. */
@Composable
fun CreateChatTopBar(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
) {
    // Modifier order matters here: the inset padding comes before the background, so the status
    // bar area is left unpainted, and the two horizontal paddings that follow add up.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.statusBars)
            .background(VallelixTheme.colorScheme.bgPrimary)
            .padding(horizontal = UiSize.topAppBarHorizontalPadding)
            .padding(horizontal = VallelixTheme.spacing.spacingMd),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Tapping back only calls onClose; the caller decides what closing does.
        NavigationBackButton(onClick = onClose)
        // weight(1f) gives the title all the width that the back button and the spacer leave, and
        // TextAlign.Center centres the text within that space.
        Text(
            text = stringResource(R.string.STREAM_NEW_CHAT),
            color = VallelixTheme.colorScheme.textPrimary,
            style = VallelixTheme.typography.textLgSemibold,
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(1f),
        )
        // Same width as the back button, so the title stays centred.
        Box(modifier = Modifier.size(48.dp))
    }
}
