package com.vallelix.feature.compose.composerbar

import androidx.annotation.DrawableRes
import nl.vallelix.g4sforyou.R

/** The text styles of the composer bar's formatter, in the order it shows them. */
enum class TextFormatItemType(@DrawableRes val iconRes: Int) {
    BOLD(R.drawable.ic_format_bold),
    ITALIC(R.drawable.ic_format_italic),
    STRIKETHROUGH(R.drawable.ic_format_strikethrough),
    UNORDERED_LIST(R.drawable.ic_format_unordered_list),
    ORDERED_LIST(R.drawable.ic_format_ordered_list),
}
