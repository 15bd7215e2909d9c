package com.vallelix.ui.models.mappers

import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.ui.models.UserUiModel
import javax.inject.Inject

/**
 * Maps the domain models that many screens show into their UI models.
 */
class CommonMappers @Inject constructor() {

    /** A user as the lists and top bars show them. */
    fun mapUser(user: UserModel): UserUiModel =
        UserUiModel(
            eid = user.eid,
            name = user.name.fullName,
            avatarUri = user.avatarUrlSmall,
            userState = user.userState,
            jobTitle = user.jobTitle,
            isDnd = user.isDndEnabled,
        )
}
