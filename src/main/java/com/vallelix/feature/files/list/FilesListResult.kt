/*
 * Results of the files-list interactor: loading progress and paging from LoadFiles, the stored
 * files from a subscription, one of three ways to open a tapped file, or an Error from a load or
 * an open.
 */
package com.vallelix.feature.files.list

import com.vallelix.module.data.model.domain.FileModel
import com.vallelix.viewmodel.rx.Result

sealed class FilesListResult : Result {
    data class LoadingStarted(val isRefreshing: Boolean) : FilesListResult()

    data object LoadingFinished : FilesListResult()

    data class HasMoreChanged(val hasMore: Boolean) : FilesListResult()

    /** All files of the folder loaded so far. */
    data class FilesLoaded(val files: List<FileModel>) : FilesListResult()

    data class NavigateToDirectory(val folderEid: String) : FilesListResult()

    data class OpenImage(val file: FileModel) : FilesListResult()

    data class OpenFilePreview(val file: FileModel, val networkEid: String) : FilesListResult()

    data class Error(val throwable: Throwable) : FilesListResult()
}
