/*
 * Shows two centred lines of text, a title and then a hint, as the chat list's empty state.
 */
package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

/** What the chat list shows while the user has no chats: a title and a hint to start one. */
@Composable
fun ChatListEmptyContent(modifier: Modifier = Modifier) {
    // spacedBy with CenterVertically keeps the two texts a fixed gap apart and centres them as a
    // group when the caller gives the column more height than they need.
    Column(
        modifier = modifier.padding(VallelixTheme.spacing.spacingXl),
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The primary colour and the larger semibold style set the title apart from the
        // secondary-coloured hint below it.
        Text(
            text = stringResource(R.string.STREAM_NO_CHATS_TITLE),
            color = VallelixTheme.colorScheme.textPrimary,
            style = VallelixTheme.typography.textLgSemibold,
            textAlign = TextAlign.Center,
        )
        // TextAlign.Center centres each line of a hint that wraps, which the column's horizontal
        // alignment alone would not do.
        Text(
            text = stringResource(R.string.STREAM_NO_CHATS_MESSAGE),
            color = VallelixTheme.colorScheme.textSecondary,
            style = VallelixTheme.typography.textSmRegular,
            textAlign = TextAlign.Center,
        )
    }
}
