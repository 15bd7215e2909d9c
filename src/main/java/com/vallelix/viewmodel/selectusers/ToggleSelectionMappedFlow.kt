/*
 * A cold flow that feeds every user from the source into a ToggleSelectionCollector, applying the
 * toggle once per emitted user.
 */
package com.vallelix.viewmodel.selectusers

import com.vallelix.module.data.model.domain.UserModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ToggleSelectionMappedFlow(
    private val source: Flow<UserModel>,
    private val interactor: SelectUsersInteractor,
    private val action: SelectUsersAction.ToggleSelection
) : Flow<SelectUsersResult?> {
    override suspend fun collect(collector: FlowCollector<SelectUsersResult?>) {
        source.collect(ToggleSelectionCollector(collector, interactor, action))
    }
}
