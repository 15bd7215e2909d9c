/*
 * Turns an Init action and a network response into the result describing the screen's parent,
 * branching on parent type. Group and folder parents are read once from repositories, taking the
 * first emission or null, and a missing parent becomes a not-found result carrying the requested
 * id and type.
 */
package com.vallelix.feature.files

import com.vallelix.extensions.filterSome
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.isDirectory
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun FilesScreenInteractor.resolveParent(
    response: NetworkResponse,
    action: FilesScreenAction.Init
): FilesScreenResult = when (action.parentType) {
    // Network parents need no lookup, and files are available only under an enterprise
    // subscription.
    FilesParentType.NETWORK -> FilesScreenResult.NetworkDataLoaded(
        networkEid = action.parentEid,
        hasFiles = response.subscriptionType == NetworkResponse.Subscription.Type.ENTERPRISE
    )

    FilesParentType.GROUP -> {
        val group = groupRepository
            .getGroupFlow(action.parentEid)
            .filterSome()
            .firstOrNull()
        if (group != null) {
            FilesScreenResult.ParentGroupLoaded(
                group = group,
                groupTypesResponse = getGroupTypesUseCase.getGroupTypes(response.eid)!!
            )
        } else {
            FilesScreenResult.ParentNotFound(
                parentEid = action.parentEid,
                parentType = action.parentType
            )
        }
    }

    FilesParentType.FOLDER -> {
        val file = fileRepository.getFileByEidFlow(action.parentEid).firstOrNull()
        // An existing file that is not a directory is also reported as not found.
        if (file != null && file.isDirectory) {
            FilesScreenResult.ParentFileLoaded(file)
        } else {
            FilesScreenResult.ParentNotFound(
                parentEid = action.parentEid,
                parentType = action.parentType
            )
        }
    }
}
