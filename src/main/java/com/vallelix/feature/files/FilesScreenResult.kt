/*
 * Lists the results the files screen's interactor emits: a loading marker, four possible outcomes
 * of looking up the parent, a chosen filter and an error.
 */
package com.vallelix.feature.files

import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.domain.FileModel
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.viewmodel.rx.Result

/**
 * The class is sealed, so a when over its results can cover every case.
 */
sealed class FilesScreenResult : Result {
    /**
     * Carries no data and is emitted before the parent is looked up.
     */
    data object LoadingStarted : FilesScreenResult()

    /** The network's own files; [hasFiles] is true for a network with organisations (ENTERPRISE). */
    data class NetworkDataLoaded(
        val networkEid: String,
        val hasFiles: Boolean,
    ) : FilesScreenResult()

    /**
     * A group parent comes with the list of group types.
     */
    data class ParentGroupLoaded(
        val group: GroupModel,
        val groupTypesResponse: List<GroupTypeResponse>,
    ) : FilesScreenResult()

    /**
     * A folder parent is described by its FileModel.
     */
    data class ParentFileLoaded(
        val file: FileModel,
    ) : FilesScreenResult()

    /**
     * Repeats the eid and type from the Init action.
     */
    data class ParentNotFound(
        val parentEid: String,
        val parentType: FilesParentType,
    ) : FilesScreenResult()

    /**
     * Passes the chosen filter on unchanged.
     */
    data class FilterSelected(
        val filter: FilesFilter,
    ) : FilesScreenResult()

    /**
     * Wraps whatever was caught while loading.
     */
    data class Error(
        val throwable: Throwable,
    ) : FilesScreenResult()
}
