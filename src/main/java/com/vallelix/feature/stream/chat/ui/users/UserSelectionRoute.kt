/*
 * Serializable navigation destinations for user selection; only AddMembers carries an argument, a
 * list of member strings.
 */
package com.vallelix.feature.stream.chat.ui.users

import kotlinx.serialization.Serializable

internal sealed class UserSelectionRoute {
    @Serializable
    internal data object UserSelection : UserSelectionRoute()

    @Serializable
    data class AddMembers(val members: List<String>) : UserSelectionRoute()

    @Serializable
    internal data object GroupSelection : UserSelectionRoute()
}
