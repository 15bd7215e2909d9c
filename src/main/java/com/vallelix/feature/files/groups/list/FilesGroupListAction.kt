package com.vallelix.feature.files.groups.list

import com.vallelix.module.data.model.domain.GroupsCollectionType
import com.vallelix.viewmodel.rx.Action

sealed class FilesGroupListAction : Action {
    /** Follows the loaded groups of [type]. */
    data class SubscribeToData(
        val type: GroupsCollectionType,
    ) : FilesGroupListAction()

    /** Loads the page of groups of [type] starting at [offset]; offset 0 starts the list again. */
    data class LoadGroups(
        val type: GroupsCollectionType,
        val offset: Int,
        val isRefreshing: Boolean,
    ) : FilesGroupListAction()
}
