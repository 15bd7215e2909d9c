/*
 * init posts a single LoadData. Each GroupLoaded result is mapped to a GroupProfileUiModel that
 * replaces the shown group, and errors are only reported to the logger.
 */
package com.vallelix.feature.profile.group.details

import com.vallelix.util.Logger
import com.vallelix.util.mapper.GroupUiMappers
import com.vallelix.viewmodel.coroutines.CoViewModel

/**
 * The details of a group (description, creation date, members): [init] loads and follows it.
 */
class GroupProfileDetailsViewModel(
    interactor: GroupProfileDetailsInteractor,
    private val groupUiMappers: GroupUiMappers,
    private val logger: Logger,
) : CoViewModel<GroupProfileDetailsAction, GroupProfileDetailsResult, GroupProfileDetailsState>(interactor) {

    override fun getDefaultState(): GroupProfileDetailsState = GroupProfileDetailsState()

    /**
     * An error leaves the state untouched, so a group that was already shown stays on screen.
     */
    override fun stateReducer(): (GroupProfileDetailsState, GroupProfileDetailsResult) -> GroupProfileDetailsState = { prevState, result ->
        when (result) {
            is GroupProfileDetailsResult.GroupLoaded ->
                prevState.copy(group = groupUiMappers.mapToGroupProfileUiModel(result.group, result.groupTypes))
            is GroupProfileDetailsResult.Error -> {
                logger.report(throwable = result.error)
                prevState
            }
        }
    }

    fun init(groupEid: String) = postAction(GroupProfileDetailsAction.LoadData(groupEid))
}
