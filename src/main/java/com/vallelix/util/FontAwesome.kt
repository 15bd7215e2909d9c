package com.vallelix.util

import com.vallelix.ui.models.FontIconCode
import javax.inject.Inject
import nl.vallelix.g4sforyou.R

/** The icon fonts that icon glyphs ([com.vallelix.ui.models.FontIconCode]) are drawn with. */
class FontAwesome @Inject constructor() {

    /**
     * The glyph of the Font Awesome icon [name] ("book", also written "fa-book"), drawn with
     * [IconFontRes.fontAwesome]; null for a name it does not know.
     */
    fun getIcon(name: String?): FontIconCode? =
        name?.trim()?.lowercase()?.removePrefix("fa-")?.let(CODE_POINTS::get)
            ?.let { FontIconCode(String(Character.toChars(it)), IconFontRes.fontAwesome) }

    companion object {
        /** Font resources of the icon fonts. */
        object IconFontRes {
            /** The app's own icon font, the default of an icon code. */
            val vallelix: Int = R.font.vallelix_icons

            /** The Font Awesome icon font (icons the network names, e.g. in its menu). */
            val fontAwesome: Int = R.font.font_awesome
        }

        /** Font Awesome's code points of the icon names. */
        private val CODE_POINTS: Map<String, Int> = mapOf(
            "book" to 0xf02d,
            "briefcase" to 0xf0b1,
            "bullhorn" to 0xf0a1,
            "calendar" to 0xf073,
            "check-square" to 0xf14a,
            "clock" to 0xf017,
            "cog" to 0xf013,
            "comments" to 0xf086,
            "envelope" to 0xf0e0,
            "file" to 0xf15b,
            "folder" to 0xf07b,
            "globe" to 0xf0ac,
            "graduation-cap" to 0xf19d,
            "heart" to 0xf004,
            "home" to 0xf015,
            "info-circle" to 0xf05a,
            "link" to 0xf0c1,
            "list" to 0xf03a,
            "map-marker" to 0xf041,
            "newspaper" to 0xf1ea,
            "phone" to 0xf095,
            "question-circle" to 0xf059,
            "road" to 0xf018,
            "search" to 0xf002,
            "sitemap" to 0xf0e8,
            "star" to 0xf005,
            "tasks" to 0xf0ae,
            "user" to 0xf007,
            "users" to 0xf0c0,
        )
    }
}
