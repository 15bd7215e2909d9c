package com.vallelix.feature.stream.chat.ui

import java.io.Serializable

/**
 * The users picked on a user selection screen, handed back to the screen that opened it through
 * the saved state: for a new chat ([isGroupChat] or one-to-one) or as members to add.
 */
data class UserSelected(
    val isGroupChat: Boolean,
    val users: Set<String>,
) : Serializable
