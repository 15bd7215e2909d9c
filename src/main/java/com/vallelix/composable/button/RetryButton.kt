/*
 * Builds a retry action from TertiaryButton with a fixed localized label and a refresh icon on the
 * left. Callers can set only the modifier and the click handler. A private preview renders it on a
 * themed Scaffold.
 */
package com.vallelix.composable.button

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

@Composable
fun RetryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Both resources are resolved during composition, so the label follows the current
    // configuration's locale.
    TertiaryButton(
        modifier = modifier,
        onClick = onClick,
        text = stringResource(id = R.string.RETRY),
        leftIcon = painterResource(id = R.drawable.ic_refresh_ccw_05),
    )
}

@ThemePreview
@Composable
private fun Preview() {
    // The preview wraps the button in VallelixTheme and a Scaffold so it renders as it would on a
    // screen.
    VallelixTheme {
        Scaffold { padding ->
            Box(
                modifier = Modifier
                    .padding(padding)
                    .padding(16.dp)
            ) {
                // The empty lambda is the required onClick, so the preview button has no action.
                RetryButton { }
            }
        }
    }
}
