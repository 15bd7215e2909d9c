package com.vallelix.usecase

import com.vallelix.storage.repository.UserRepository
import com.vallelix.util.DateTimeProvider

/** Resets a user's avatar to the default one; the stored user follows. */
class ResetUserAvatarUseCase(
    private val userRepository: UserRepository,
    private val userRepositoryLegacy: com.vallelix.storage.repository.user.UserRepository,
    private val dateTimeProvider: DateTimeProvider,
) {

    suspend operator fun invoke(networkEid: String, userEid: String) {
        userRepository.resetAvatar(networkEid, userEid)
    }
}
