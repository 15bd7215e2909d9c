package com.vallelix.feature.stream.chat.usecase

import com.vallelix.extensions.filterSome
import com.vallelix.feature.stream.chat.utils.error.StreamError
import com.vallelix.storage.repository.UserRepository
import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.first

/**
 * Compares the connected Stream user with the app's active user: returns the user's eid when
 * Stream's copy (name, avatar) is out of date and needs a sync, or null when it is current.
 */
class StreamGetUserToSyncUseCase(
    private val userRepository: UserRepository,
) {
    suspend fun execute(streamUser: User): String? {
        val activeUser = try {
            userRepository.getActiveUserFlow().filterSome().first()
        } catch (e: NoSuchElementException) {
            throw StreamError.UserToSyncNotFoundError("No active user to sync with Stream", e)
        }
        if (activeUser.eid != streamUser.id) {
            throw StreamError.UserSyncCheckError(
                "Connected Stream user ${streamUser.id} is not the active user",
                userId = streamUser.id,
            )
        }
        val isOutOfDate = streamUser.name != activeUser.name.fullName ||
            streamUser.image != (activeUser.avatarUrlSmall ?: "")
        return if (isOutOfDate) activeUser.eid else null
    }
}
