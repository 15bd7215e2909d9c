package com.vallelix.usecase

import com.vallelix.module.data.model.domain.UserPreferencesModel
import com.vallelix.storage.IDBHandler

/** The signed-in user's preferences from their stored profile. */
class LoadUserPreferencesUseCase(
    private val dbHandler: IDBHandler,
) {

    /** Throws IllegalStateException while no profile of the signed-in user is stored. */
    suspend fun executeCo(): UserPreferencesModel {
        val user = dbHandler.getActiveProfileUser() ?: error("No user found")
        return UserPreferencesModel(isTranslationEnabled = user.translationEnabled == true)
    }
}
