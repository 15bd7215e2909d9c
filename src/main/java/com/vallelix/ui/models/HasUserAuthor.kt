package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.UserModel

/**
 * A model written by a user, whose account state decides how the author is shown.
 */
interface HasUserAuthor {
    val authorUserState: UserModel.UserState
}
