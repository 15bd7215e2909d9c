package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.HasEventModel
import com.vallelix.module.data.model.domain.UserModel

/**
 * One entry of an event's audience row: an invited [User] (avatar, their answer and account
 * state), or the [Counter] of invitees not shown ("+N").
 */
sealed class AudienceItem {
    data class User(
        val avatar: String?,
        val status: HasEventModel.EventResponse,
        val userState: UserModel.UserState,
    ) : AudienceItem()

    data class Counter(
        val count: Int,
    ) : AudienceItem()
}
