/*
 * Converts the app theme into Stream's Compose colour and typography objects. Both are remembered,
 * so they are rebuilt only when their inputs change.
 */
package com.vallelix.feature.stream.chat.ui.mappers.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vallelix.ui.compose.theme.VallelixColorScheme
import com.vallelix.ui.compose.theme.VallelixTypography
import io.getstream.chat.android.compose.ui.theme.StreamColors
import io.getstream.chat.android.compose.ui.theme.StreamTypography

/**
 * Stream's chat colours taken from the app's colour scheme, starting from Stream's light or dark
 * defaults for what the scheme has no counterpart for.
 */
@Composable
fun rememberStreamColorsMapping(
    vallelixColorScheme: VallelixColorScheme,
    darkTheme: Boolean,
): StreamColors = remember(vallelixColorScheme, darkTheme) {
    // Stream's defaults supply every colour the copy below doesn't set, so those colours follow
    // light or dark mode through darkTheme alone.
    val defaults = if (darkTheme) StreamColors.defaultDarkColors() else StreamColors.defaultColors()
    // Several slots share one app colour: appBackground and barsBackground both use bgPrimary, so
    // changing bgPrimary recolours the chat screens and their bars together.
    defaults.copy(
        appBackground = vallelixColorScheme.bgPrimary,
        barsBackground = vallelixColorScheme.bgPrimary,
        borders = vallelixColorScheme.borderSecondary,
        inputBackground = vallelixColorScheme.bgSecondary,
        textHighEmphasis = vallelixColorScheme.textPrimary,
        textLowEmphasis = vallelixColorScheme.textTertiary,
        title = vallelixColorScheme.textPrimary,
        subTitle = vallelixColorScheme.textSecondary,
        primaryAccent = vallelixColorScheme.fgBrandPrimary,
        errorAccent = vallelixColorScheme.fgErrorPrimary,
        overlayDark = vallelixColorScheme.bgOverlay,
        ownMessagesBackground = vallelixColorScheme.bgBrandPrimarySolid,
        otherMessagesBackground = vallelixColorScheme.bgSecondary,
        messageReadStatusIconColor = vallelixColorScheme.fgBrandPrimary,
    )
}

/** Stream's chat text styles taken from the app's typography. */
@Composable
fun rememberStreamTypographyMapping(
    vallelixTypography: VallelixTypography,
): StreamTypography = remember(vallelixTypography) {
    // Only the five styles named here come from the app typography; every other StreamTypography
    // parameter is left at its default.
    StreamTypography(
        title3Bold = vallelixTypography.textMdSemibold,
        body = vallelixTypography.textSmRegular,
        bodyBold = vallelixTypography.textSmSemibold,
        footnote = vallelixTypography.textXsRegular,
        footnoteBold = vallelixTypography.textXsSemibold,
    )
}
