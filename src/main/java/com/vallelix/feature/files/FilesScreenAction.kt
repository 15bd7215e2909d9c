package com.vallelix.feature.files

import com.vallelix.viewmodel.rx.Action

sealed class FilesScreenAction : Action {
    /** Opens the files of [parentEid], which is a network, a group or a folder as [parentType] says. */
    data class Init(
        val parentEid: String,
        val parentType: FilesParentType,
    ) : FilesScreenAction()

    data class SelectFilter(
        val filter: FilesFilter,
    ) : FilesScreenAction()
}
