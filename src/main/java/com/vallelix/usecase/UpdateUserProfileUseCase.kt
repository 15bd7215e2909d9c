/*
 * Copies the user-editable fields of a UserResponse into a UserProfileRequest and sends it in a
 * single suspending call to the user service, using the user's own eid.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.UserService
import com.vallelix.module.data.model.api.request.UserProfileRequest
import com.vallelix.module.data.model.api.response.UserResponse

/** Sends the profile fields of [UserResponse] the user can change to the API. */
class UpdateUserProfileUseCase(
    private val userService: UserService,
) {

    /**
     * Any error from updateUserProfileCo reaches the caller unchanged.
     */
    suspend fun executeCo(networkEid: String, user: UserResponse) {
        // avatar, background, pronouns and bio are always sent as null here;
        // UpdateUserAvatarUseCase is the one that sends an avatar.
        userService.updateUserProfileCo(
            networkEid,
            user.eid,
            UserProfileRequest(
                eid = user.eid,
                type = user.type,
                name = user.name,
                birthday = user.birthday,
                jobTitle = user.jobTitle,
                primaryEmail = user.primaryEmail,
                telephoneNumbers = user.telephoneNumbers,
                languages = user.languages,
                address = user.address,
                languageCode = user.languageCode,
                translationEnabled = user.translationEnabled,
                autoTranslation = user.autoTranslation,
                avatar = null,
                background = null,
                pronouns = null,
                bio = null,
                trackingBehaviour = user.trackingBehaviour,
            ),
        )
    }
}
