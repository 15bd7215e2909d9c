/*
 * Renders a warning-coloured expandable banner whose title includes the given language name, with
 * two buttons side by side that pass their clicks straight to the caller's callbacks. A themed
 * preview shows it with sample values.
 */
package com.vallelix.feature.feed.banner

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.vallelix.composable.banner.expandable.BannerButtonArrangement
import com.vallelix.composable.banner.expandable.ExpandableBanner
import com.vallelix.composable.banner.expandable.ExpandableBannerDefaults
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

@Composable
fun AutomaticTranslationBanner(
    modifier: Modifier = Modifier,
    languageName: String,
    onGotItClick: () -> Unit,
    onSettingsClick: () -> Unit
) {
    // Colours are read from the VallelixTheme colour scheme when this composes, so they follow
    // whichever theme wraps the call.
    val expandableBannerColors = ExpandableBannerDefaults.colors(
        containerColor = VallelixTheme.colorScheme.utilityWarning50,
        iconColor = VallelixTheme.colorScheme.utilityWarning700,
        textColor = VallelixTheme.colorScheme.textPrimary
    )

    // Only the title is formatted, with languageName as its argument; the body and button labels
    // are fixed resources. The caller's modifier is applied to the banner itself.
    ExpandableBanner(
        icon = painterResource(R.drawable.ic_info_circle),
        title = stringResource(R.string.FEED_TRANSLATION_BANNER_TITLE, languageName),
        body = stringResource(R.string.FEED_TRANSLATION_BANNER_DESCRIPTION),
        primaryButtonText = stringResource(R.string.GOT_IT),
        secondaryButtonText = stringResource(R.string.SETTINGS_TITLE),
        onPrimaryButtonClick = onGotItClick,
        onSecondaryButtonClick = onSettingsClick,
        config = ExpandableBannerDefaults.config(
            buttonArrangement = BannerButtonArrangement.Horizontal
        ),
        modifier = modifier,
        colors = expandableBannerColors
    )
}

@Composable
@ThemePreview
private fun AutomaticTranslationBannerPreview() {
    // Wrapping in the theme lets the colour scheme lookups above resolve in the preview.
    VallelixTheme {
        // fillMaxWidth shows the banner at full width with the horizontal buttons laid out.
        AutomaticTranslationBanner(
            languageName = "English (UK)",
            onGotItClick = {},
            onSettingsClick = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}
