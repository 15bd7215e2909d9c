package com.vallelix.feature.notifications

import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.viewmodel.rx.Result

sealed class NotificationsScreenResult : Result {
    /** The signed-in user (whose avatar the top bar shows) was loaded or changed. */
    data class UserLoaded(val user: UserModel) : NotificationsScreenResult()
}
