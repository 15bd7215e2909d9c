/*
 * Holds the state of a paged files list and turns the interactor's results into that state. Public
 * methods post FilesListAction values to the CoViewModel base, which hands them to the interactor.
 * The interactor sends back FilesListResult values, and stateReducer folds each one into the
 * previous FilesListState. Navigation and errors are stored as OneShot values so the screen
 * handles each event once. init must be called with the parent folder before loadMore or refresh,
 * since it posts both the data subscription and the first page request.
 */
package com.vallelix.feature.files.list

import com.vallelix.feature.files.FilesParentType
import com.vallelix.ui.navigation.NavigateToFilePreview
import com.vallelix.ui.navigation.NavigateToFilesList
import com.vallelix.ui.navigation.NavigateToImagesScreen
import com.vallelix.util.Logger
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result

class FilesListViewModel(
    interactor: FilesListInteractor,
    private val filesUiMapper: FilesUiMapper,
    private val logger: Logger
) : CoViewModel<Action, Result, FilesListState>(interactor) {

    init {
        logger.setTag(FilesListViewModel::class.java.simpleName)
    }

    /**
     * isLoading starts as true, so the first frame shows the skeleton instead of an empty list.
     */
    override fun getDefaultState(): FilesListState = FilesListState(
        isLoading = true,
        isRefreshing = false,
        hasMore = false,
        files = emptyList(),
        navigation = OneShot.empty(),
        error = OneShot.empty()
    )

    /**
     * LoadingStarted splits the two spinners: isRefreshing=true gives isLoading=false and
     * isRefreshing=true, while isRefreshing=false gives isLoading=true and isRefreshing=false.
     * FilesLoaded replaces the whole files list with mapped UI models instead of appending to it.
     * Result types not listed here leave the state unchanged.
     */
    override fun stateReducer(): (FilesListState, Result) -> FilesListState = { prevState, result ->
        when (result) {
            is FilesListResult.LoadingStarted -> prevState.copy(
                isLoading = !result.isRefreshing,
                isRefreshing = result.isRefreshing
            )
            is FilesListResult.LoadingFinished -> prevState.copy(
                isLoading = false,
                isRefreshing = false
            )
            is FilesListResult.HasMoreChanged -> prevState.copy(
                hasMore = result.hasMore
            )
            is FilesListResult.FilesLoaded -> prevState.copy(
                files = result.files.map { filesUiMapper.mapToFileUiModel(it) }
            )
            is FilesListResult.NavigateToDirectory -> prevState.copy(
                navigation = OneShot(
                    NavigateToFilesList(
                        parentEid = result.folderEid,
                        parentType = FilesParentType.FOLDER
                    )
                )
            )
            is FilesListResult.OpenImage -> result.file.fileUrl?.let {
                // This branch runs only when the file has a URL; with a null fileUrl the state
                // stays as it is, so the click does nothing. The image viewer gets one-element url
                // and name lists, starting at index 0.
                prevState.copy(
                    navigation = OneShot(
                        NavigateToImagesScreen(
                            urls = listOf(it),
                            names = listOf(result.file.filename),
                            0
                        )
                    )
                )
            } ?: prevState
            is FilesListResult.OpenFilePreview -> result.file.fileUrl?.let {
                // As with images, a file with no fileUrl leaves the state unchanged. The
                // networkEid comes from the result, not from the file.
                prevState.copy(
                    navigation = OneShot(
                        NavigateToFilePreview(
                            url = it,
                            fileName = result.file.filename,
                            mimeType = result.file.mimeType,
                            networkEid = result.networkEid,
                        )
                    )
                )
            } ?: prevState
            is FilesListResult.Error -> {
                // Each error is reported before it is stored. Both loading flags are also cleared,
                // so no spinner stays on after a failed load.
                logger.report(throwable = result.throwable)
                prevState.copy(
                    isLoading = false,
                    isRefreshing = false,
                    error = OneShot(result.throwable)
                )
            }
            else -> prevState
        }
    }

    /**
     * Offset 0 with refresh=false asks for the first page under the normal loading state, not the
     * refresh state.
     */
    fun init(parentFolderEid: String) {
        postAction(FilesListAction.SubscribeToData(parentFolderEid))
        postAction(FilesListAction.LoadFiles(parentFolderEid = parentFolderEid, offset = 0, refresh = false))
    }

    /**
     * The caller supplies the offset. Each page is requested as a non-refresh load.
     */
    fun loadMore(parentFolderEid: String, offset: Int) = postAction(
        FilesListAction.LoadFiles(
            parentFolderEid = parentFolderEid,
            offset = offset,
            refresh = false
        )
    )

    /**
     * Restarts at offset 0 with refresh=true, which leads to the refreshing state rather than the
     * full-screen loading state.
     */
    fun refresh(parentFolderEid: String) = postAction(FilesListAction.LoadFiles(parentFolderEid, offset = 0, refresh = true))

    /**
     * Only the file id is posted. The interactor decides whether it becomes an OpenImage or an
     * OpenFilePreview result.
     */
    fun onFileClicked(fileEid: String) = postAction(FilesListAction.OnFileClicked(fileEid))
}
