package com.vallelix.feature.conversations.thread

/** A file attached to a message of the older chat, kept on the network at [url]. */
data class NetworkAttachment(
    val eid: String,
    val name: String,
    val url: String?,
    val mimeType: String?,
)
