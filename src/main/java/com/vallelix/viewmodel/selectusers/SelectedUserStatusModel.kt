package com.vallelix.viewmodel.selectusers

import com.vallelix.module.data.model.domain.UserModel

/** A selected user, with the presence (do not disturb) the stored user model carries. */
typealias SelectedUserStatusModel = UserModel
