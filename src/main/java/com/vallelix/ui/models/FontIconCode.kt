package com.vallelix.ui.models

import com.vallelix.util.FontAwesome
import kotlinx.serialization.Serializable

/**
 * When iconFontRes is missing from serialized input, it decodes to the vallelix font default.
 */
@Serializable
data class FontIconCode(
    val unicode: String,
    val iconFontRes: Int = FontAwesome.Companion.IconFontRes.vallelix,
)
