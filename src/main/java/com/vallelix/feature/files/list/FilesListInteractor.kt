/*
 * Handles three kinds of action on their own. SubscribeToData relays the repository's stored files
 * of a folder. LoadFiles fetches a page from the server and saves it into that repository.
 * OnFileClicked looks up a stored file and emits where to open it. Loading and opening run on
 * ioDispatcher and turn any failure into an Error result. A newer action of a kind cancels the
 * previous one of that kind.
 */
package com.vallelix.feature.files.list

import com.vallelix.module.data.model.domain.isDirectory
import com.vallelix.storage.repository.FilesRepository
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.usecase.GetFilesUseCase
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * A folder's files, page by page (kept in [filesRepository]), and what tapping one of them opens:
 * a folder opens its files, an image the image viewer, any other file its preview.
 */
class FilesListInteractor(
    private val getFilesUseCase: GetFilesUseCase,
    private val filesRepository: FilesRepository,
    private val sharedPreferenceRepository: SharedPreferenceRepository,
    private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<Action, Result> {

    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<FilesListAction.SubscribeToData>()
            .flatMapLatest { subscribe(it.parentFolderEid) },
        action.filterIsInstance<FilesListAction.LoadFiles>()
            .flatMapLatest { loadFiles(it) },
        action.filterIsInstance<FilesListAction.OnFileClicked>()
            .flatMapLatest { openFile(it.fileEid) },
    )

    private fun subscribe(parentFolderEid: String): Flow<Result> =
        filesRepository.getFilesFlow(parentFolderEid).map { FilesListResult.FilesLoaded(it) }

    private fun loadFiles(action: FilesListAction.LoadFiles): Flow<Result> = flow<Result> {
        emit(FilesListResult.LoadingStarted(action.refresh))
        val page = getFilesUseCase.execute(activeNetworkEid(), action.parentFolderEid, action.offset, PAGE_SIZE)
        // The page is saved at its offset, and its files reach the screen through the
        // subscription, not through this flow.
        filesRepository.saveFiles(action.parentFolderEid, action.offset, page.files)
        // For example, offset 0 with 20 files and a total of 20 gives 20 < 20, which is false, so
        // no further page is offered.
        emit(FilesListResult.HasMoreChanged(action.offset + page.files.size < page.total))
        emit(FilesListResult.LoadingFinished)
    }.catch { e -> emit(FilesListResult.Error(e)) }.flowOn(ioDispatcher)

    private fun openFile(fileEid: String): Flow<Result> = flow<Result> {
        // Only files already stored by a load can be opened; an unknown eid ends as an Error
        // result.
        val file = filesRepository.getFileByEid(fileEid) ?: throw NoSuchElementException("No file $fileEid")
        emit(
            when {
                file.isDirectory -> FilesListResult.NavigateToDirectory(file.eid)
                // Directories are checked first, so a folder never opens as an image; a null mime
                // type falls through to the preview.
                file.mimeType?.startsWith(IMAGE_MIME_TYPE_PREFIX) == true -> FilesListResult.OpenImage(file)
                else -> FilesListResult.OpenFilePreview(file, activeNetworkEid())
            }
        )
    }.catch { e -> emit(FilesListResult.Error(e)) }.flowOn(ioDispatcher)

    /**
     * Suspends until the preferences hold a non-null network eid, then takes the first one.
     */
    private suspend fun activeNetworkEid(): String =
        sharedPreferenceRepository.getStringFlow(SharedStorageUtils.KEY_NETWORK_EID).filterNotNull().first()

    private companion object {
        const val PAGE_SIZE = 20
        const val IMAGE_MIME_TYPE_PREFIX = "image/"
    }
}
