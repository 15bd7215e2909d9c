package com.vallelix.usecase.group

import com.vallelix.api.webservice.GroupService
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.group.UserOrganizationsRepository

/**
 * Loads the groups a user belongs to and stores them as the user's organizations.
 */
class GetUserOrganizationsUseCase(
    private val groupService: GroupService,
    private val userRepository: UserRepository,
    private val userOrganizationsRepository: UserOrganizationsRepository,
) {

    suspend fun execute(networkEid: String, userEid: String) {
        val groups = groupService.getUserGroups(networkEid, userEid).embedded?.groups.orEmpty()
        userOrganizationsRepository.setGroups(userEid, groups)
    }
}
