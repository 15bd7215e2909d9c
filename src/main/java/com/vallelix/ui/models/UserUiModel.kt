package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.service.Status

/**
 * A user in a list (people, mentions, chat member selection). [isSelected] marks the users picked
 * in a selection list; [isAdmin] the admins of the group or network the list is of; [onlineStatus]
 * their chat presence, when known.
 */
data class UserUiModel(
    val eid: String,
    val name: String,
    val avatarUri: String?,
    val userState: UserModel.UserState = UserModel.UserState.ACTIVE,
    val pronoun: String? = null,
    val jobTitle: String? = null,
    val isDnd: Boolean = false,
    val isSelected: Boolean = false,
    val isAdmin: Boolean = false,
    val onlineStatus: Status? = null,
)
