package com.vallelix.module.data.model.domain

import java.io.File

/**
 * A file on the device to be uploaded as an attachment (an image, a cover, a document).
 */
data class LocalAttachment(
    val file: File,
    val mimeType: String,
    val fileName: String = file.name,
)
