/*
 * Supplies the app's theme to Compose content: it builds a VallelixColorScheme from the given
 * ThemeColors, provides it with typography, spacing and radius scales through static composition
 * locals, and wraps the content in a MaterialTheme. Screens read these through the VallelixTheme
 * object, whose getters work only during composition. Material components get a light scheme
 * mapped from the Vallelix colours or, with dynamic colour on Android 12 and later, the system's
 * dynamic scheme, while code reading VallelixTheme still follows themeColors.
 */
package com.vallelix.ui.compose.theme

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

/**
 * These defaults apply when the object is read outside any VallelixTheme call, so such code sees
 * the default palette instead of failing.
 */
private val LocalVallelixColorScheme = staticCompositionLocalOf {
    VallelixColorScheme.fromThemeColors(ThemeColors.default())
}
private val LocalVallelixTypography = staticCompositionLocalOf { VallelixTypography() }
private val LocalVallelixSpacing = staticCompositionLocalOf { VallelixSpacing() }
private val LocalVallelixRadius = staticCompositionLocalOf { VallelixRadius() }

/**
 * The app's theme: the colour scheme built from the network's [themeColors], the text styles,
 * spacing and radius scales, read through the [VallelixTheme] object. Material components inside
 * get a matching material colour scheme; with [dynamicColor] on Android 12 and later they take
 * the system's dynamic colours instead.
 */
@Composable
fun VallelixTheme(
    themeColors: ThemeColors = ThemeColors.default(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // Keyed on themeColors, so the scheme is rebuilt only when an unequal ThemeColors arrives;
    // recomposing with the same three colours reuses the earlier scheme.
    val colorScheme = remember(themeColors) { VallelixColorScheme.fromThemeColors(themeColors) }
    val context = LocalContext.current
    // Build.VERSION_CODES.S is API 31; on API 30 the else branch runs even when dynamicColor is
    // true.
    val materialColorScheme = if (dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        dynamicLightColorScheme(context)
    } else {
        lightColorScheme(
            primary = colorScheme.bgBrandPrimarySolid,
            onPrimary = colorScheme.buttonPrimaryFg,
            secondary = colorScheme.bgBrandSecondarySolid,
            background = colorScheme.bgPrimary,
            onBackground = colorScheme.textPrimary,
            surface = colorScheme.bgPrimary,
            onSurface = colorScheme.textPrimary,
            surfaceVariant = colorScheme.bgSecondary,
            onSurfaceVariant = colorScheme.textSecondary,
            outline = colorScheme.borderPrimary,
            error = colorScheme.fgErrorPrimary,
        )
    }
    // Static locals make every reader below recompose when a provided value changes, which suits
    // values that change rarely.
    CompositionLocalProvider(
        LocalVallelixColorScheme provides colorScheme,
        LocalVallelixTypography provides VallelixTypography(),
        LocalVallelixSpacing provides VallelixSpacing(),
        LocalVallelixRadius provides VallelixRadius(),
    ) {
        MaterialTheme(colorScheme = materialColorScheme, content = content)
    }
}

/**
 * The values of the theme in effect: `VallelixTheme.colorScheme.textPrimary`,
 * `VallelixTheme.typography.textSmRegular`, `VallelixTheme.spacing.spacingLg`, ...
 */
object VallelixTheme {
    val colorScheme: VallelixColorScheme
        @Composable @ReadOnlyComposable get() = LocalVallelixColorScheme.current

    val typography: VallelixTypography
        @Composable @ReadOnlyComposable get() = LocalVallelixTypography.current

    val spacing: VallelixSpacing
        @Composable @ReadOnlyComposable get() = LocalVallelixSpacing.current

    val radius: VallelixRadius
        @Composable @ReadOnlyComposable get() = LocalVallelixRadius.current

    /** The earlier colour names, taken from [colorScheme]. */
    val colors: VallelixColors
        /**
         * Calls VallelixColors.fromColorScheme on every read instead of caching, so the result
         * follows whatever scheme is provided at that point.
         */
        @Composable @ReadOnlyComposable get() = VallelixColors.fromColorScheme(LocalVallelixColorScheme.current)
}
