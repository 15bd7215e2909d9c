package com.vallelix.util.mapper

import com.vallelix.feature.files.groups.list.FilesGroupUiModel
import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.GroupType
import javax.inject.Inject
import nl.vallelix.g4sforyou.R

/** Maps groups to the UI models of the screens that show them. */
class GroupUiMappers @Inject constructor() {

    /**
     * A group as a folder of the files screens: the organisation's units get the business-unit
     * folder; the type's name is the network's name for it ([groupTypes]), none when it has none.
     */
    fun mapToFilesGroupUiModel(group: GroupModel, groupTypes: List<GroupTypeResponse>): FilesGroupUiModel =
        FilesGroupUiModel(
            eid = group.eid,
            name = group.name,
            iconRes = if (group.groupType in ENTERPRISE_TYPES) R.drawable.ic_file_folder_business_unit else R.drawable.ic_file_folder_new,
            groupTypeDisplay = group.groupType?.let { type ->
                groupTypes.firstOrNull { it.id.equals(type.name, ignoreCase = true) }?.name
            },
        )

    private companion object {
        val ENTERPRISE_TYPES = setOf(GroupType.BUSINESS_UNIT, GroupType.DEPARTMENT, GroupType.LOCAL_DEPARTMENT)
    }
}
