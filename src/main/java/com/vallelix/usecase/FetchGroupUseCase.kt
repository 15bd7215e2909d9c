package com.vallelix.usecase

import com.vallelix.api.webservice.GroupService
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.toGroupModel
import com.vallelix.usecase.group.GroupDetailEmbedProvider
import javax.inject.Inject

/**
 * Loads a group's details from the API as they are now, without storing them (GetGroupUseCase
 * stores them for the group flows).
 */
class FetchGroupUseCase @Inject constructor(
    private val groupService: GroupService,
    private val groupDetailEmbedProvider: GroupDetailEmbedProvider,
) {

    suspend fun execute(networkEid: String, groupEid: String): GroupModel {
        val query = mutableMapOf<String, String>()
        groupDetailEmbedProvider.setEmbed(query)
        return groupService.getGroup(networkEid, groupEid, query).toGroupModel()
    }
}
