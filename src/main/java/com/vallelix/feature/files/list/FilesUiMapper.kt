/*
 * Turns a domain FileModel into a files-list row. The size is formatted by the string provider,
 * and the creation time becomes a time-since text through DateUtil.
 */
package com.vallelix.feature.files.list

import com.vallelix.module.data.model.domain.FileModel
import com.vallelix.module.data.model.domain.isDirectory
import com.vallelix.usecase.FilesStringProvider
import com.vallelix.util.DateUtil
import com.vallelix.util.file.FileIcon
import com.vallelix.util.file.FileIconUtils

/**
 * A file without a creation time gets an empty date string, and a file without a size gets no size
 * text.
 */
class FilesUiMapper(
    private val filesStringProvider: FilesStringProvider,
    private val dateUtil: DateUtil,
) {
    /** A folder gets the folder icon and no size; a file the icon of its type and its size. */
    fun mapToFileUiModel(file: FileModel): FileUiModel = FileUiModel(
        fileEid = file.eid,
        fileIcon = if (file.isDirectory) FileIcon.Static.Folder else FileIconUtils.getFileIcon(file.mimeType),
        title = file.filename,
        fileSize = file.size?.takeUnless { file.isDirectory }?.let { filesStringProvider.getFileSize(it) },
        dateCreated = file.created?.let { dateUtil.timeSince(it.time) }.orEmpty(),
        authorAvatar = file.authorAvatarUrl,
        authorName = file.authorName,
        authorUserState = file.authorUserState,
    )
}
