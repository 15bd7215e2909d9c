package com.vallelix.ui.models

/**
 * A file shown in a list (featured files): its title and, when it can be opened, its [url].
 */
data class FileUiModel(
    val fileEid: String,
    val title: String,
    val url: String?,
    val mimeType: String?,
)
