package com.vallelix.module.data.model.domain

/**
 * How to open the app [appEid] here: on Android by its [packageName] (or [url]), on the web by [url].
 */
data class AppEntry(
    val appEid: String,
    val platform: String?,
    val url: String?,
    val packageName: String?,
)
