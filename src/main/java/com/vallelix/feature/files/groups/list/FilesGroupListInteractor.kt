/*
 * Loads pages of groups that have files and keeps them in loadedGroups, keyed by collection type.
 * LoadGroups fetches one page and writes it into that map. SubscribeToData watches the map and
 * emits its type's groups with the network's group types. Both branches run on ioDispatcher, and a
 * newer action of a kind cancels the one of that kind still running.
 */
package com.vallelix.feature.files.groups.list

import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.GroupsCollectionType
import com.vallelix.usecase.GetFilesGroupsUseCase
import com.vallelix.usecase.GetGroupTypesUseCase
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.flatMapLatest

/**
 * The groups that have files, of one [GroupsCollectionType], page by page. The pages loaded so far
 * are kept here (by type), and the subscription follows them.
 */
class FilesGroupListInteractor(
    private val getFilesGroupsUseCase: GetFilesGroupsUseCase,
    private val getGroupTypesUseCase: GetGroupTypesUseCase,
    private val sharedStorageUtils: SharedStorageUtils,
    private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<Action, Result> {

    /**
     * A type missing from the map has no page loaded yet, so its subscribers wait instead of
     * getting an empty list.
     */
    private val loadedGroups = MutableStateFlow<Map<GroupsCollectionType, List<GroupModel>>>(emptyMap())

    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<FilesGroupListAction.SubscribeToData>()
            .flatMapLatest { subscribe(it.type) },
        action.filterIsInstance<FilesGroupListAction.LoadGroups>()
            .flatMapLatest { loadGroups(it) },
    )

    /**
     * Any update to the map, even of another type, emits this type's list again, with the group
     * types fetched afresh.
     */
    private fun subscribe(type: GroupsCollectionType): Flow<Result> =
        loadedGroups.map { it[type] }.filterNotNull().map { groups ->
            FilesGroupListResult.GroupsLoaded(
                groups = groups,
                groupTypes = getGroupTypesUseCase.getGroupTypes(sharedStorageUtils.getNetworkEid()).orEmpty(),
            )
        }.flowOn(ioDispatcher)

    private fun loadGroups(action: FilesGroupListAction.LoadGroups): Flow<Result> = flow<Result> {
        emit(FilesGroupListResult.LoadingStarted(action.isRefreshing))
        // This exception is caught below, so the flow emits LoadingStarted followed by Error.
        val networkEid = sharedStorageUtils.getNetworkEid() ?: throw IllegalStateException("No active network")
        val page = getFilesGroupsUseCase.execute(networkEid, action.type, action.offset, PAGE_SIZE)
        loadedGroups.update { stored ->
            val previous = if (action.offset == 0) emptyList() else stored[action.type].orEmpty().take(action.offset)
            stored + (action.type to previous + page.groups)
        }
        // For example, offset 20 with 20 groups and a total of 45 gives 40 < 45, so more pages
        // remain.
        emit(FilesGroupListResult.HasMoreChanged(action.offset + page.groups.size < page.total))
        emit(FilesGroupListResult.LoadingFinished)
    }.catch { e -> emit(FilesGroupListResult.Error(e)) }.flowOn(ioDispatcher)

    private companion object {
        const val PAGE_SIZE = 20
    }
}
