package com.vallelix.usecase

import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.PresenceDndRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.util.DateTimeProvider

/**
 * Fetches a user's profile from the API into the local store, where the profile screens and the
 * user flows read it.
 */
class GetUserUseCaseCo(
    private val userRepositoryCo: UserRepository,
    private val userRepository: com.vallelix.storage.repository.user.UserRepository,
    private val dateTimeProvider: DateTimeProvider,
    private val presenceDndRepository: PresenceDndRepository,
    private val dbHandler: IDBHandler,
) {

    /** Fetches and stores the user [userEid] of [networkEid]; returns the user as stored. */
    suspend fun getUser(networkEid: String, userEid: String): UserModel =
        userRepositoryCo.fetchUser(networkEid, userEid)
}
