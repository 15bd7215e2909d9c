package com.vallelix.usecase.uploader

/**
 * A file being uploaded for [targetEid] (e.g. a chat's icon, as [type]): [fileEid] is the
 * uploaded file's EID once the upload is done, [failure] why it failed if it did.
 */
data class Upload(
    val id: String,
    val targetEid: String,
    val type: String?,
    val fileEid: String? = null,
    val failure: Throwable? = null,
)
