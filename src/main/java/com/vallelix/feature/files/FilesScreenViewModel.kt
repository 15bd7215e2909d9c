/*
 * Turns the files screen's actions into state. init and onSelectFilter post actions to the
 * interactor, and stateReducer folds each result into the next FilesScreenState. A loaded parent
 * (network, group or folder) sets the parent eid, the parent type and parentFolderEid to the same
 * eid, and the injected mappers turn domain models into UI models. Errors go to the logger before
 * they reach the screen as one-shot events. The logger's tag is set once, at construction, so
 * reports name this class.
 */
package com.vallelix.feature.files

import com.vallelix.feature.files.list.FilesUiMapper
import com.vallelix.util.Logger
import com.vallelix.util.mapper.GroupUiMappers
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.OneShot

class FilesScreenViewModel(
    interactor: FilesScreenInteractor,
    private val groupUiMappers: GroupUiMappers,
    private val filesUiMapper: FilesUiMapper,
    private val logger: Logger,
) : CoViewModel<FilesScreenAction, FilesScreenResult, FilesScreenState>(interactor) {

    init {
        logger.setTag(FilesScreenViewModel::class.java.simpleName)
    }

    /**
     * Starts with loading on, so the screen shows progress before the first result of init
     * arrives.
     */
    override fun getDefaultState(): FilesScreenState = FilesScreenState(isLoading = true)

    /**
     * The network's files start on the RECENT list (unless a list was chosen before); a network
     * without organisations does not offer ORGANIZATIONS.
     */
    override fun stateReducer(): (FilesScreenState, FilesScreenResult) -> FilesScreenState = { prevState, result ->
        when (result) {
            FilesScreenResult.LoadingStarted -> prevState.copy(isLoading = true)
            is FilesScreenResult.NetworkDataLoaded -> prevState.copy(
                isLoading = false,
                isNetworkFolder = true,
                isEnterpriseNetwork = result.hasFiles,
                parentEid = result.networkEid,
                parentType = FilesParentType.NETWORK,
                parentFolderEid = result.networkEid,
                filters = FilesFilter.entries.filter { result.hasFiles || it != FilesFilter.ORGANIZATIONS },
                selectedFilter = prevState.selectedFilter ?: FilesFilter.RECENT,
            )
            is FilesScreenResult.ParentGroupLoaded -> prevState.copy(
                isLoading = false,
                isNetworkFolder = false,
                parentEid = result.group.eid,
                parentType = FilesParentType.GROUP,
                parentFolderEid = result.group.eid,
                parentGroup = groupUiMappers.mapToFilesGroupUiModel(result.group, result.groupTypesResponse),
            )
            is FilesScreenResult.ParentFileLoaded -> prevState.copy(
                isLoading = false,
                isNetworkFolder = false,
                parentEid = result.file.eid,
                parentType = FilesParentType.FOLDER,
                parentFolderEid = result.file.eid,
                parentFile = filesUiMapper.mapToFileUiModel(result.file),
            )
            is FilesScreenResult.ParentNotFound -> {
                // The message holds the parent type and eid, so the report names which parent was
                // missing.
                val e = NoSuchElementException("No ${result.parentType} ${result.parentEid}")
                logger.report(throwable = e)
                // isNetworkFolder becomes false here, so it is no longer null, while
                // parentFolderEid stays null because no parent was found.
                prevState.copy(isLoading = false, isNetworkFolder = false, error = OneShot(e))
            }
            is FilesScreenResult.FilterSelected -> prevState.copy(selectedFilter = result.filter)
            is FilesScreenResult.Error -> {
                // Only isLoading and error change, so data loaded earlier stays in the state after
                // a failure.
                logger.report(throwable = result.throwable)
                prevState.copy(isLoading = false, error = OneShot(result.throwable))
            }
        }
    }

    fun init(parentEid: String, parentType: FilesParentType) =
        postAction(FilesScreenAction.Init(parentEid = parentEid, parentType = parentType))

    fun onSelectFilter(filter: FilesFilter) = postAction(FilesScreenAction.SelectFilter(filter))
}
