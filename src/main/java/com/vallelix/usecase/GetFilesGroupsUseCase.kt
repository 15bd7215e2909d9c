package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.module.data.model.domain.GroupsCollectionType
import com.vallelix.module.data.model.domain.toGroupModel
import com.vallelix.storage.IDBHandler

/**
 * Fetches a page of the groups that have files: the signed-in user's own groups (not the
 * organisation's units) or the organisation's units. The groups are stored, so that a group's files
 * screen finds them.
 */
class GetFilesGroupsUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val dbHandler: IDBHandler,
) {

    data class GroupsPage(
        val groups: List<GroupModel>,
        val total: Int,
    )

    suspend fun execute(networkEid: String, type: GroupsCollectionType, offset: Int, limit: Int): GroupsPage {
        val response = when (type) {
            GroupsCollectionType.MY_NON_ENTERPRISE_GROUPS -> {
                val userEid = dbHandler.getActiveProfileUser()?.eid ?: throw IllegalStateException("No signed-in user")
                vallelixServiceCo.getUserGroupsWithFiles(networkEid, userEid, apiTypes(NON_ENTERPRISE_TYPES), offset, limit)
            }
            GroupsCollectionType.ENTERPRISE_GROUPS ->
                vallelixServiceCo.getGroupsWithFiles(networkEid, apiTypes(ENTERPRISE_TYPES), offset, limit)
        }
        val groups = response.embedded?.groups.orEmpty()
        groups.forEach { dbHandler.saveGroup(it) }
        return GroupsPage(groups = groups.map { it.toGroupModel() }, total = response.total)
    }

    /** The API's names of [types], e.g. "business_unit,department". */
    private fun apiTypes(types: List<GroupType>): String = types.joinToString(",") { it.name.lowercase() }

    private companion object {
        val ENTERPRISE_TYPES = listOf(GroupType.BUSINESS_UNIT, GroupType.DEPARTMENT, GroupType.LOCAL_DEPARTMENT)
        val NON_ENTERPRISE_TYPES = GroupType.entries.filter { GroupType.isBasicGroup(it) }
    }
}
