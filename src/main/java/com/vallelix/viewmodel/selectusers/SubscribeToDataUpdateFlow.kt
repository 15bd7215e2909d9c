/*
 * Wraps the flow of user, selection and current-user triples so that each triple goes through
 * SubscribeToDataUpdateCollector. That collector turns it into a UsersUpdated result using the
 * action's current-user options and the interactor.
 */
package com.vallelix.viewmodel.selectusers

import com.vallelix.module.data.model.domain.UserModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeToDataUpdateFlow(
    private val flow: Flow<Triple<List<UserModel>, Set<SelectedUserStatusModel>, UserModel>>,
    private val action: SelectUsersAction.SubscribeToData,
    private val interactor: SelectUsersInteractor
) : Flow<SelectUsersResult> {

    override suspend fun collect(collector: FlowCollector<SelectUsersResult>) = flow.collect(
        SubscribeToDataUpdateCollector(collector, action, interactor)
    )
}
