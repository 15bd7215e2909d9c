package com.vallelix.feature.compose.composerbar

import androidx.annotation.DrawableRes
import nl.vallelix.g4sforyou.R

/** The buttons of the composer bar, in the order the bar shows them. */
enum class ComposerBarItemType(@DrawableRes val iconRes: Int) {
    TEXT_FORMAT(R.drawable.ic_composer_text_format),
    MENTION(R.drawable.ic_composer_mention),
    GIF(R.drawable.ic_gif),
    CAMERA(R.drawable.ic_camera_redesign),
    IMAGE(R.drawable.ic_image),
    VIDEO(R.drawable.ic_video_recorder),
    FILE(R.drawable.ic_file_generic),
}
