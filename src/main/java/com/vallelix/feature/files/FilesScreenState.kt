package com.vallelix.feature.files

import com.vallelix.feature.files.groups.list.FilesGroupUiModel
import com.vallelix.feature.files.list.FileUiModel
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.OneShot

/**
 * The files screen: the network's files with their [filters] ([isNetworkFolder]), or the files of
 * a group ([parentGroup]) or of a folder ([parentFile]). [parentFolderEid] is the container whose
 * files are listed; null until the parent is known. [isNetworkFolder] is null until then too.
 */
data class FilesScreenState(
    val isLoading: Boolean = false,
    val isNetworkFolder: Boolean? = null,
    val isEnterpriseNetwork: Boolean = false,
    val parentFolderEid: String? = null,
    val selectedFilter: FilesFilter? = null,
    val parentGroup: FilesGroupUiModel? = null,
    val parentFile: FileUiModel? = null,
    val error: OneShot<Throwable> = OneShot.empty(),
    val navigation: OneShot<NavigateTo> = OneShot.empty(),
    val parentEid: String? = null,
    val parentType: FilesParentType? = null,
    val filters: List<FilesFilter> = emptyList(),
)
