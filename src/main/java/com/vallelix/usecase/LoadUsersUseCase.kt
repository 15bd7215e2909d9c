package com.vallelix.usecase

import com.vallelix.api.webservice.UserService
import com.vallelix.storage.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Fetches a page of users from the API and stores it in the users collection of its parameters: the
 * first page (offset 0) replaces the collection, later pages are added to it.
 */
class LoadUsersUseCase(
    private val userService: UserService,
    private val userRepository: UserRepository,
) : BaseUsersUseCase() {

    override fun execute(params: Params): Flow<Boolean> = flow {
        val response = when (params) {
            is Params.Network -> userService.getUsersCo(
                params.networkEid, "", "", "", params.search.orEmpty(), params.offset, params.limit, SORT_BY_NAME,
            )
            is Params.GroupMembers -> userService.getGroupMembersCo(
                params.networkEid, params.groupEid, params.search.orEmpty(), params.offset, params.limit, SORT_BY_NAME,
            )
        }
        val users = response.embedded?.users.orEmpty()
        userRepository.saveUsersToCollection(params.collectionEid, users, isFirstPage = params.offset == 0)
        emit(params.offset + users.size < response.total)
    }

    private companion object {
        val SORT_BY_NAME = mapOf("sort[fullName]" to "asc")
    }
}
