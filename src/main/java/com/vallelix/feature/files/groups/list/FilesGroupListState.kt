/*
 * What the group list shows: groups, paging and loading flags, and a one-shot error.
 */
package com.vallelix.feature.files.groups.list

import com.vallelix.viewmodel.rx.OneShot

data class FilesGroupListState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val hasMore: Boolean,
    val groups: List<FilesGroupUiModel>,
    val oneShot: OneShot<Throwable>,
)
