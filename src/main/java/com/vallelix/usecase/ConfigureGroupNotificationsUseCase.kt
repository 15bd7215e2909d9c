package com.vallelix.usecase

import com.vallelix.api.webservice.GroupService
import com.vallelix.extensions.filterSome
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.usecase.group.GroupDetailEmbedProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Turns the signed-in user's notifications of a group on or off; the group is then loaded again and
 * stored, so that the group flows show the new setting.
 */
class ConfigureGroupNotificationsUseCase @Inject constructor(
    private val groupService: GroupService,
    private val groupRepository: GroupRepository,
    private val dbHandler: IDBHandler,
    private val groupDetailEmbedProvider: GroupDetailEmbedProvider,
) {

    /** Emits the group [groupEid] of [networkEid] as stored after the change. */
    fun execute(networkEid: String, groupEid: String, enabled: Boolean): Flow<GroupModel> = flow {
        groupService.configureNotifications(networkEid, groupEid, enabled)
        val query = mutableMapOf<String, String>()
        groupDetailEmbedProvider.setEmbed(query)
        dbHandler.saveGroup(groupService.getGroup(networkEid, groupEid, query))
        emit(groupRepository.getGroupFlow(groupEid).filterSome().first())
    }
}
