package com.vallelix.usecase

import com.vallelix.api.webservice.UserService

/**
 * Reports a user to the network's administrators, or blocks them for the signed-in user.
 */
class ReportUserUseCase(
    private val userService: UserService,
) {
    suspend fun reportUser(networkEid: String, userEid: String) {
        userService.reportUser(networkEid, userEid)
    }

    suspend fun blockUser(networkEid: String, userEid: String) {
        userService.blockUser(networkEid, userEid)
    }
}
