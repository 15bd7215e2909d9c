package com.vallelix.feature.files.groups.list

import androidx.annotation.DrawableRes

/** A group in the files' group lists: its folder icon, its name and the name of its type. */
data class FilesGroupUiModel(
    val eid: String,
    val name: String,
    @DrawableRes val iconRes: Int,
    val groupTypeDisplay: String?,
)
