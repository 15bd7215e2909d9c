package com.vallelix.usecase

import com.vallelix.api.webservice.UserService
import com.vallelix.storage.repository.UserRepository
import com.vallelix.util.DateTimeProvider

/** Removes the signed-in user's cover image; the stored user follows. */
class ResetUserCoverImageUseCase(
    private val userRepository: UserRepository,
    private val userRepositoryLegacy: com.vallelix.storage.repository.user.UserRepository,
    private val userService: UserService,
    private val dateTimeProvider: DateTimeProvider,
) {

    /** Throws IllegalStateException while no profile of the signed-in user is stored. */
    suspend fun execute(networkEid: String) {
        val userEid = userRepositoryLegacy.currentUser?.eid ?: error("No user found")
        userService.resetCoverImage(networkEid, userEid)
        userRepository.fetchUser(networkEid, userEid)
    }
}
