package com.vallelix.module.data.model.domain

import android.net.Uri
import java.io.File
import java.net.URLConnection

/**
 * A file on the device to be uploaded as an attachment (an image, a cover, a document).
 */
data class LocalAttachment(
    val file: File,
    val mimeType: String,
    val fileName: String = file.name,
) {
    companion object {
        /**
         * The file at [fileUri] (a file URI or a path, e.g. a cropped image in the cache), its mime
         * type guessed from its name. Throws IllegalArgumentException when there is no such file.
         */
        fun fromUri(fileUri: String): LocalAttachment {
            val path = if (fileUri.startsWith("file:")) Uri.parse(fileUri).path else fileUri
            val file = path?.let(::File)?.takeIf { it.isFile }
            requireNotNull(file) { "No file at $fileUri" }
            return LocalAttachment(file, URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream")
        }
    }
}
