package com.vallelix.util

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import nl.vallelix.g4sforyou.R

/** Typefaces of the icon fonts for the view-based screens. */
object TypefaceUtils {

    /** The Font Awesome typeface, for text views that show icon glyphs. */
    @JvmStatic
    fun getTypefaceAwesome(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.font_awesome)
}
