/*
 * Takes a pair of current-user and community EIDs and emits every compose option that the
 * interactor's use case returns for the action's group.
 */
package com.vallelix.feature.profile.group

import com.vallelix.usecase.ComposeOption
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LoadGroupFlatMapLatest(private val interactor: GroupProfileInteractor, private val action: GroupProfileAction.LoadData) {
    suspend fun invoke(collector: FlowCollector<List<ComposeOption>>, params: Pair<String, String>) {
        val (currentUserEID, communityEID) = params
        val composeOptionsFlow = interactor.getComposeOptionsUseCase.executeCo(currentUserEID, communityEID, action.groupEid)
        // emitAll suspends until the use-case flow completes or fails.
        collector.emitAll(composeOptionsFlow)
    }
}
