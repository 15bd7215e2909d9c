/*
 * What the files list shows: rows, loading and paging flags, and one-shot navigation and error
 * events.
 */
package com.vallelix.feature.files.list

import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.OneShot

data class FilesListState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val hasMore: Boolean,
    val files: List<FileUiModel>,
    val navigation: OneShot<NavigateTo>,
    val error: OneShot<Throwable>,
)
