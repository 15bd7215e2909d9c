/*
 * Turns translation on or off for the active profile user by sending the changed copy to the
 * profile update. It then saves that copy locally and clears the translation cache when disabling.
 */
package com.vallelix.usecase

import com.vallelix.storage.IDBHandler

class UpdateTranslationPreferenceUseCase(
    private val updateUserProfileUseCase: UpdateUserProfileUseCase,
    private val dbHandler: IDBHandler,
    private val clearTranslationCacheUseCase: ClearTranslationCacheUseCase,
) {

    suspend fun executeCo(networkEid: String, enabled: Boolean) {
        val user = dbHandler.getActiveProfileUser()?.copy(
            translationEnabled = enabled,
        ) ?: error("No user found")

        updateUserProfileUseCase.executeCo(networkEid, user)

        // Runs only after the remote update returns, so an update that throws leaves the local
        // user unchanged.
        dbHandler.replaceUser(user, true)

        if (!enabled) {
            clearTranslationCacheUseCase.executeCo()
        }
    }
}
