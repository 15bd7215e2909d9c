/*
 * Holds one fixed composable lambda that shows FooterBanner across the full width.
 */
package com.vallelix.composable.banner

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import nl.vallelix.g4sforyou.R

object `ComposableSingletons$FooterBannerKt` {
    /**
     * The text is resolved from string resources during composition, so it follows the current
     * locale.
     */
    internal val `lambda$890373653`: @Composable () -> Unit = {
        FooterBanner(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.LOCKED_POST_BANNER),
        )
    }
}
