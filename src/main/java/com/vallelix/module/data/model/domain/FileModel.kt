package com.vallelix.module.data.model.domain

/**
 * A file or folder in the network's files. [fileUrl] is null for folders and for files that
 * cannot be downloaded.
 */
data class FileModel(
    val eid: String,
    val filename: String,
    val mimeType: String?,
    val fileUrl: String?,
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
