/*
 * Filters each emitted user list before passing it on. Users whose eid is in the action's
 * filteredEids are dropped, and bots are also dropped when isExcludeBots is set. A list that ends
 * up empty is still forwarded.
 */
package com.vallelix.viewmodel.selectusers

import com.vallelix.module.data.model.domain.UserModel
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeToDataFilterCollector(
    private val collector: FlowCollector<List<UserModel>>,
    private val action: SelectUsersAction.SubscribeToData
) : FlowCollector<List<UserModel>> {

    override suspend fun emit(value: List<UserModel>) =
        collector.emit(
            value.filter { userModel ->
                !action.filteredEids.contains(userModel.eid)
            }
                .run {
                    if (action.isExcludeBots) filter { userModel -> !userModel.isBot() } else this
                }
        )
}
