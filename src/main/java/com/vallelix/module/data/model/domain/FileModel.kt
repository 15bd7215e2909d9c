package com.vallelix.module.data.model.domain

import java.util.Date

/**
 * A file or folder in the network's files. [fileUrl] is null for folders and for files that
 * cannot be downloaded; [size] is in bytes, [parentEid] the folder holding it, and the author
 * fields say who uploaded it.
 */
data class FileModel(
    val eid: String,
    val filename: String,
    val mimeType: String?,
    val fileUrl: String?,
    val size: Long? = null,
    val created: Date? = null,
    val authorName: String? = null,
    val authorAvatarUrl: String? = null,
    val authorUserState: UserModel.UserState? = null,
    val parentEid: String? = null,
) {
    /**
     * One step of a file's folder path.
     */
    data class PathItem(
        val eid: String,
        val name: String,
    )

    companion object {
        const val DIRECTORY_MIME_TYPE = "directory"
    }
}

/**
 * Folders are files with the directory mime type.
 */
val FileModel.isDirectory: Boolean
    get() = mimeType == FileModel.DIRECTORY_MIME_TYPE
