package com.vallelix.util

import javax.inject.Inject
import nl.vallelix.g4sforyou.R

/** The icon fonts that icon glyphs ([com.vallelix.ui.models.FontIconCode]) are drawn with. */
class FontAwesome @Inject constructor() {

    companion object {
        /** Font resources of the icon fonts. */
        object IconFontRes {
            /** The app's own icon font, the default of an icon code. */
            val vallelix: Int = R.font.vallelix_icons
        }
    }
}
