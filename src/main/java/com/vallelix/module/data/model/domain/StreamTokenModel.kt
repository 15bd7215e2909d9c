package com.vallelix.module.data.model.domain

/** A Stream chat token from the app's API and when it expires (epoch milliseconds). */
data class StreamTokenModel(
    val token: String,
    val expiration: Long,
)
