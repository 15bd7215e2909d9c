package com.vallelix.feature.files.list

import com.vallelix.viewmodel.rx.Action

sealed class FilesListAction : Action {
    /** Follows the loaded files of [parentFolderEid]. */
    data class SubscribeToData(val parentFolderEid: String) : FilesListAction()

    /** Loads the page of files of [parentFolderEid] from [offset]; offset 0 starts the list again. */
    data class LoadFiles(
        val parentFolderEid: String,
        val offset: Int,
        val refresh: Boolean,
    ) : FilesListAction()

    data class OnFileClicked(val fileEid: String) : FilesListAction()
}
