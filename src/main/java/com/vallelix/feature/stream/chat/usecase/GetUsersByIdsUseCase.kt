package com.vallelix.feature.stream.chat.usecase

import com.vallelix.feature.stream.chat.utils.error.StreamError
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.storage.repository.UserRepository
import com.vallelix.usecase.GetUserUseCaseCo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

/**
 * The users with the given eids: each from the local store, or fetched from the network when it is
 * not stored yet.
 */
class GetUsersByIdsUseCase(
    private val userRepository: UserRepository,
    private val getUserUseCaseCo: GetUserUseCaseCo,
) {
    @Throws(StreamError.UserFetchError::class)
    suspend fun execute(networkEid: String, userIds: List<String>): List<UserModel> =
        try {
            userIds.map { userEid ->
                userRepository.getUserByEidFlow(userEid).first().toNullable()
                    ?: getUserUseCaseCo.getUser(networkEid, userEid)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw StreamError.UserFetchError("Failed to fetch users", e, userIds)
        }
}
