package com.vallelix.feature.files.list

import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.util.file.FileIcon

/**
 * A file or folder in the files list: its icon, title, size (none for folders), when it was added
 * and by whom.
 */
data class FileUiModel(
    val fileEid: String,
    val fileIcon: FileIcon,
    val title: String,
    val fileSize: String?,
    val dateCreated: String,
    val authorAvatar: String?,
    val authorName: String?,
    val authorUserState: UserModel.UserState?,
)
