package com.vallelix.controller.externalnavigation

import java.io.Serializable

/**
 * A push message the app received. [extra] is what it points at; it travels as an intent extra
 * to the main screen, which opens it.
 */
data class PushMessage(
    val extra: Extra,
) {
    /** The message a push is about, in the network it belongs to. */
    data class Extra(
        val networkEid: String,
        val messageEid: String,
    ) : Serializable
}
