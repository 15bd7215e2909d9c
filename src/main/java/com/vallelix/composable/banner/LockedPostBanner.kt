/*
 * Shows the locked-post message by handing a fixed string resource to FooterBanner, so only the
 * modifier can be changed by callers.
 */
package com.vallelix.composable.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

@Composable
fun LockedPostBanner(
    modifier: Modifier = Modifier,
) {
    FooterBanner(
        modifier = modifier,
        text = stringResource(R.string.LOCKED_POST_BANNER),
    )
}

@Composable
@ThemePreview
private fun Preview() {
    VallelixTheme {
        LockedPostBanner()
    }
}
