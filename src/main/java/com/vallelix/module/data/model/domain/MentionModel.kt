package com.vallelix.module.data.model.domain

/**
 * A user or group mentioned in a message body.
 */
data class MentionModel(
    val eid: String,
    val name: String,
)
