/*
 * Results of the group-list interactor. A load emits LoadingStarted, then HasMoreChanged and
 * LoadingFinished, or Error if it fails. GroupsLoaded comes separately, from the subscription,
 * whenever the stored groups change.
 */
package com.vallelix.feature.files.groups.list

import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.viewmodel.rx.Result

sealed class FilesGroupListResult : Result {
    data class LoadingStarted(val isRefreshing: Boolean) : FilesGroupListResult()

    data object LoadingFinished : FilesGroupListResult()

    /** All groups loaded so far, with the network's group types that name their kinds. */
    data class GroupsLoaded(
        val groups: List<GroupModel>,
        val groupTypes: List<GroupTypeResponse>,
    ) : FilesGroupListResult()

    data class HasMoreChanged(val hasMore: Boolean) : FilesGroupListResult()

    data class Error(val throwable: Throwable) : FilesGroupListResult()
}
