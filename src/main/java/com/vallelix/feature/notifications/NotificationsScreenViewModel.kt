/*
 * Turns each signed-in user that the interactor emits into the UI user held in the state. This
 * view model posts no action; the interactor's user stream alone drives it.
 */
package com.vallelix.feature.notifications

import com.vallelix.ui.models.mappers.CommonMappers
import com.vallelix.viewmodel.coroutines.CoViewModel

/** The state of the notifications tab; it starts loading when first observed. */
class NotificationsScreenViewModel(
    interactor: NotificationsScreenInteractor,
    private val commonMappers: CommonMappers,
) : CoViewModel<NotificationsScreenAction, NotificationsScreenResult, NotificationsScreenState>(interactor) {

    override fun getDefaultState(): NotificationsScreenState = NotificationsScreenState()

    /**
     * Each UserLoaded replaces the user, which starts as null in getDefaultState.
     */
    override fun stateReducer(): (NotificationsScreenState, NotificationsScreenResult) -> NotificationsScreenState =
        { prevState, result ->
            when (result) {
                is NotificationsScreenResult.UserLoaded -> prevState.copy(user = commonMappers.mapUser(result.user))
            }
        }
}
