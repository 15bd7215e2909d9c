package com.vallelix.viewmodel.featured

/** A link featured on a group (or the network): its [title] and the [url] it opens. */
data class LinkUiModel(
    val linkId: String,
    val title: String,
    val url: String,
)
