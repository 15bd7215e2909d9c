/*
 * Wraps a flow of user lists so that each list passes through SubscribeToDataFilterCollector,
 * which removes filtered eids and, if asked, bots before the list reaches the downstream
 * collector.
 */
package com.vallelix.viewmodel.selectusers

import com.vallelix.module.data.model.domain.UserModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeToDataFilterFlow(
    private val flow: Flow<List<UserModel>>,
    private val action: SelectUsersAction.SubscribeToData
) : Flow<List<UserModel>> {

    override suspend fun collect(collector: FlowCollector<List<UserModel>>) = flow.collect(
        SubscribeToDataFilterCollector(collector, action)
    )
}
