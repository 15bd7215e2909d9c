package com.vallelix.viewmodel.selectusers

import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.ui.models.UserUiModel
import com.vallelix.ui.models.mappers.CommonMappers
import com.vallelix.util.Logger
import com.vallelix.viewmodel.coroutines.CoViewModel
import javax.inject.Inject

/**
 * Users to pick from: [init] follows the users of the network and loads the first page, [loadData]
 * starts a search, [loadMore] loads its next page and [toggleSelection] selects or unselects a user.
 */
class SelectUsersViewModel @Inject constructor(
    interactor: SelectUsersInteractor,
    private val commonMappers: CommonMappers,
    private val logger: Logger,
) : CoViewModel<SelectUsersAction, SelectUsersResult, SelectUsersState>(interactor) {

    /** The users of the last update and the selection, as the interactor gave them. */
    private var users: List<UserModel> = emptyList()
    private var selected: List<UserModel> = emptyList()

    override fun getDefaultState(): SelectUsersState = SelectUsersState()

    override fun stateReducer(): (SelectUsersState, SelectUsersResult) -> SelectUsersState = { prevState, result ->
        when (result) {
            is SelectUsersResult.UsersUpdated -> {
                users = result.users
                // Keeps the order in which users were selected.
                selected = selected.filter { old -> result.selected.any { it.eid == old.eid } } +
                    result.selected.filter { new -> selected.none { it.eid == new.eid } }
                prevState.copy(allUsers = mapUsers(), selectedUsers = selected.map { mapUser(it, true) })
            }
            SelectUsersResult.LoadingNextPage -> prevState.copy(isLoading = true, error = null)
            SelectUsersResult.LoadingUserStatuses -> prevState.copy(isLoadingUserStatuses = true)
            is SelectUsersResult.NextPageLoaded -> prevState.copy(hasMore = result.hasMore)
            SelectUsersResult.LoadNextPageFinished -> prevState.copy(isLoading = false, isLoadingUserStatuses = false)
            SelectUsersResult.SelectionChanged -> prevState
            is SelectUsersResult.Error -> {
                logger.report(throwable = result.error)
                prevState.copy(isLoading = false, isLoadingUserStatuses = false, error = result.error)
            }
        }
    }

    /**
     * Starts the picker: the users of [filteredEids] are not offered, those of [preselectedEids] start
     * selected. [withMySelf] offers the signed-in user first; [withOtherUsers] loads the other users.
     */
    fun init(
        filteredEids: List<String>,
        preselectedEids: List<String>,
        withOtherUsers: Boolean,
        withMySelf: Boolean,
        excludeBots: Boolean = false,
    ) {
        if (preselectedEids.isNotEmpty()) postAction(SelectUsersAction.PreselectUsers(preselectedEids))
        loadData(null, filteredEids, withOtherUsers, withMySelf, excludeBots)
    }

    /** Follows the users matching [query] and loads their first page. */
    fun loadData(
        query: String?,
        filteredEids: List<String>,
        withOtherUsers: Boolean,
        withMySelf: Boolean,
        excludeBots: Boolean = false,
    ) {
        val search = query?.takeIf { it.isNotBlank() }
        postAction(
            SelectUsersAction.SubscribeToData(
                search = search,
                filteredEids = filteredEids,
                isExcludeBots = excludeBots,
                excludeCurrentUser = !withMySelf,
                insertCurrentUser = withMySelf,
            )
        )
        if (withOtherUsers) postAction(SelectUsersAction.LoadNextPage(search))
    }

    /** Loads the next page of the users matching [searchQuery]. */
    fun loadMore(searchQuery: String?) {
        postAction(SelectUsersAction.LoadNextPage(searchQuery?.takeIf { it.isNotBlank() }))
    }

    fun toggleSelection(user: UserUiModel) {
        postAction(SelectUsersAction.ToggleSelection(user.eid, shouldSelect = selected.none { it.eid == user.eid }))
    }

    private fun mapUsers(): List<UserUiModel> = users.map { user -> mapUser(user, selected.any { it.eid == user.eid }) }

    private fun mapUser(user: UserModel, isSelected: Boolean): UserUiModel =
        commonMappers.mapUser(user).copy(isSelected = isSelected)
}
