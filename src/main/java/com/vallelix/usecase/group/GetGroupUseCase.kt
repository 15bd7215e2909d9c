package com.vallelix.usecase.group

import com.vallelix.api.webservice.GroupService
import com.vallelix.extensions.filterSome
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.GroupRepository
import kotlinx.coroutines.flow.first

/**
 * Loads a group's details from the API and stores them, so that the group flows show them.
 */
class GetGroupUseCase(
    private val groupService: GroupService,
    private val groupRepository: GroupRepository,
    private val dbHandler: IDBHandler,
    private val groupDetailEmbedProvider: GroupDetailEmbedProvider
) {

    /** Loads the group [groupEid] of [networkEid], stores it and returns it as stored. */
    suspend fun execute(networkEid: String, groupEid: String): GroupModel {
        val query = mutableMapOf<String, String>()
        groupDetailEmbedProvider.setEmbed(query)
        dbHandler.saveGroup(groupService.getGroup(networkEid, groupEid, query))
        return groupRepository.getGroupFlow(groupEid).filterSome().first()
    }
}
