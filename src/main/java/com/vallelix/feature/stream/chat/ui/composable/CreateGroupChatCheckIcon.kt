/*
 * Draws the Material filled check icon at 24 dp, tinted with the theme's textBrandPrimary color.
 */
package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

@Composable
internal fun CreateGroupChatCheckIcon() {
    // The content description comes from the STREAM_NEW_GROUP_CHAT string resource, so
    // accessibility services read that text instead of describing a check mark.
    Icon(
        imageVector = Icons.Default.Check,
        contentDescription = stringResource(id = R.string.STREAM_NEW_GROUP_CHAT),
        modifier = Modifier.size(24.dp),
        tint = VallelixTheme.colorScheme.textBrandPrimary,
    )
}
