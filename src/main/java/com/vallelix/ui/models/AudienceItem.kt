package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.HasEventModel
import com.vallelix.module.data.model.domain.UserModel

/**
 * One invited user in an event's audience row: the avatar, their answer and account state.
 */
data class AudienceItem(
    val avatar: String?,
    val status: HasEventModel.EventResponse,
    val userState: UserModel.UserState,
)
