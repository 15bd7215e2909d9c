/*
 * The network-level overloads take the main colours out of the response with mainColors and pass
 * them to the palette-level overloads. A null network, theme, properties or palette therefore ends
 * in the same default colour as an unreadable hex string. The parse method is the only place where
 * colour text is read, so all six mappers accept the same colour forms.
 */
package com.vallelix.ui.models.mappers

import androidx.compose.ui.graphics.Color
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.ui.compose.theme.ThemeColors
import javax.inject.Inject
import android.graphics.Color as AndroidColor

/**
 * Turns a network's theme colours (hex strings) into the colours of [ThemeColors]. A colour the
 * network does not give, or gives in a form that cannot be read, is the default palette's.
 */
class ThemeMappers @Inject constructor() {

    fun mapBrandPrimaryColors(mainGroupPalette: NetworkResponse.Theme.MainColors): Color =
        parse(mainGroupPalette.primary) ?: ThemeColors.default().primaryColors

    fun mapSecondaryColor(mainGroupPalette: NetworkResponse.Theme.MainColors): Color =
        parse(mainGroupPalette.secondary) ?: ThemeColors.default().secondaryColors

    fun mapTertiaryColor(mainGroupPalette: NetworkResponse.Theme.MainColors): Color =
        parse(mainGroupPalette.tertiary) ?: ThemeColors.default().tertiaryColors

    /**
     * The palette overload handles a palette that is present, so a colour it cannot read still
     * falls back to the default primary colour.
     */
    fun mapBrandPrimaryColors(network: NetworkResponse?): Color =
        mainColors(network)?.let(::mapBrandPrimaryColors) ?: ThemeColors.default().primaryColors

    fun mapSecondaryColor(network: NetworkResponse?): Color =
        mainColors(network)?.let(::mapSecondaryColor) ?: ThemeColors.default().secondaryColors

    fun mapTertiaryColor(network: NetworkResponse?): Color =
        mainColors(network)?.let(::mapTertiaryColor) ?: ThemeColors.default().tertiaryColors

    private fun mainColors(network: NetworkResponse?): NetworkResponse.Theme.MainColors? =
        network?.theme?.properties?.mainColors

    private fun parse(hex: String?): Color? {
        // Null, empty and whitespace-only values skip parsing and give the default.
        if (hex.isNullOrBlank()) return null
        // The '#' is added when missing, so "1A2B3C" and "#1A2B3C" read the same; a colour name
        // such as "red" becomes "#red", fails to parse and gives the default.
        val value = if (hex.startsWith("#")) hex else "#$hex"
        return try {
            Color(AndroidColor.parseColor(value))
        } catch (e: IllegalArgumentException) {
            // parseColor throws IllegalArgumentException for text it cannot read, such as a wrong
            // number of digits; returning null lets the caller use the default palette.
            null
        }
    }
}
