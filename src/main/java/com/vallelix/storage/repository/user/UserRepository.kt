package com.vallelix.storage.repository.user

import com.vallelix.module.data.model.api.request.UserProfileRequest
import com.vallelix.module.data.model.api.response.UserResponse

/**
 * The callback-style view of the signed-in user's profile that the older use cases take. The app
 * has one user repository, [com.vallelix.storage.repository.UserRepository], which implements it.
 */
interface UserRepository {

    /** The signed-in user's stored profile, or null while none is stored. */
    val currentUser: UserResponse?

    /**
     * Sends [request] as a change of the profile [UserProfileRequest.eid] in [networkEid], with the
     * device's time zone [timezone] (e.g. "Europe/Amsterdam"). [onSuccess] gets the profile as the
     * API holds it afterwards, which is also stored; [onFailure] gets any error instead.
     */
    fun updateUserInfo(
        networkEid: String,
        request: UserProfileRequest,
        timezone: String,
        onSuccess: (UserResponse) -> Unit,
        onFailure: (Throwable) -> Unit
    )
}
