/*
 * Each entry point posts actions to the interactor. The reducer maps the interactor's results onto
 * UserListState, converting the stored users to UI models on every UsersLoaded.
 */
package com.vallelix.feature.userlist

import com.vallelix.ui.models.mappers.CommonMappers
import com.vallelix.util.Logger
import com.vallelix.viewmodel.coroutines.CoViewModel

/**
 * A paged list of users: [init] follows the stored users of a list type and loads its first page,
 * [loadMore] the page after the users shown, [refresh] the first page again.
 */
class UserListViewModel(
    interactor: UserListInteractor,
    private val commonMappers: CommonMappers,
    private val logger: Logger,
) : CoViewModel<UserListAction, UserListResult, UserListState>(interactor) {

    override fun getDefaultState(): UserListState = UserListState()

    /**
     * An Error is reported and clears both loading flags, but users and hasMore keep their
     * previous values.
     */
    override fun stateReducer(): (UserListState, UserListResult) -> UserListState = { prevState, result ->
        when (result) {
            is UserListResult.LoadingStarted -> prevState.copy(isLoading = true, isRefreshing = result.isRefresh)
            is UserListResult.LoadingFinished -> prevState.copy(isLoading = false, isRefreshing = false)
            is UserListResult.HasMoreChanged -> prevState.copy(hasMore = result.hasMore)
            is UserListResult.UsersLoaded -> prevState.copy(users = result.users.map { commonMappers.mapUser(it) })
            is UserListResult.Error -> {
                logger.report(throwable = result.error)
                prevState.copy(isLoading = false, isRefreshing = false)
            }
        }
    }

    fun init(type: UserListType) {
        // The subscription is posted before the first load, so stored users reach the state
        // independently of the page request.
        postAction(UserListAction.SubscribeToData(type))
        postAction(UserListAction.LoadUsers(type, offset = 0, isRefreshing = false))
    }

    /**
     * This differs from init's load only by the isRefreshing flag.
     */
    fun refresh(type: UserListType) = postAction(UserListAction.LoadUsers(type, offset = 0, isRefreshing = true))

    fun loadMore(type: UserListType, offset: Int) = postAction(UserListAction.LoadUsers(type, offset = offset, isRefreshing = false))
}
