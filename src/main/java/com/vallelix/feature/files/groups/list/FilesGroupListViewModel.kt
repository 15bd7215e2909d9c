/*
 * Drives the file group list for one collection type. Public methods only post actions to the base
 * view model built with the interactor. Results coming back are folded one at a time by the
 * reducer, and each result yields a copy of the previous FilesGroupListState. init is called first
 * to subscribe and request the first page. refresh and loadMore reuse the same load action with a
 * different offset or flag.
 */
package com.vallelix.feature.files.groups.list

import com.vallelix.module.data.model.domain.GroupsCollectionType
import com.vallelix.util.Logger
import com.vallelix.util.mapper.GroupUiMappers
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result

class FilesGroupListViewModel(
    interactor: FilesGroupListInteractor,
    private val groupUiMappers: GroupUiMappers,
    private val logger: Logger,
) : CoViewModel<Action, Result, FilesGroupListState>(interactor) {

    init {
        logger.setTag(FilesGroupListViewModel::class.java.simpleName)
    }

    /**
     * Starts as loading with no groups, so a loader shows before any result arrives.
     */
    override fun getDefaultState(): FilesGroupListState =
        FilesGroupListState(
            isLoading = true,
            isRefreshing = false,
            hasMore = false,
            groups = emptyList(),
            oneShot = OneShot.empty(),
        )

    /**
     * LoadingStarted splits the flags: with isRefreshing true the state becomes isLoading false
     * and isRefreshing true; with false it becomes isLoading true and isRefreshing false.
     */
    override fun stateReducer(): (
        previousState: FilesGroupListState,
        partialResult: Result,
    ) -> FilesGroupListState = ({ previousState, partialResult ->
        when (partialResult) {
            is FilesGroupListResult.LoadingStarted -> previousState.copy(
                isLoading = !partialResult.isRefreshing,
                isRefreshing = partialResult.isRefreshing,
            )
            is FilesGroupListResult.LoadingFinished -> previousState.copy(
                isLoading = false,
                isRefreshing = false,
            )
            is FilesGroupListResult.GroupsLoaded -> previousState.copy(
                isRefreshing = false,
                groups = partialResult.groups.map {
                    // The result's whole list is mapped and replaces the current groups, with each
                    // item mapped using the result's group types.
                    groupUiMappers.mapToFilesGroupUiModel(it, partialResult.groupTypes)
                },
            )
            is FilesGroupListResult.HasMoreChanged -> previousState.copy(
                hasMore = partialResult.hasMore,
            )
            is FilesGroupListResult.Error -> {
                logger.report(throwable = partialResult.throwable)

                // Stores the throwable as a one-shot value and clears both spinners, so the screen
                // leaves every loading indicator.
                previousState.copy(
                    isLoading = false,
                    isRefreshing = false,
                    oneShot = OneShot(partialResult.throwable)
                )
            }
            else -> previousState
        }
    })

    fun init(
        type: GroupsCollectionType,
    ) {
        // The subscription is posted before the first page request at offset 0.
        postAction(
            action = FilesGroupListAction.SubscribeToData(type = type),
        )

        postAction(
            action = FilesGroupListAction.LoadGroups(
                type = type,
                offset = 0,
                isRefreshing = false,
            ),
        )
    }

    fun refresh(type: GroupsCollectionType) {
        postAction(
            action = FilesGroupListAction.LoadGroups(
                type = type,
                offset = 0,
                isRefreshing = true,
            ),
        )
    }

    fun loadMore(
        type: GroupsCollectionType,
        offset: Int,
    ) {
        postAction(
            action = FilesGroupListAction.LoadGroups(
                type = type,
                offset = offset,
                isRefreshing = false,
            ),
        )
    }
}
