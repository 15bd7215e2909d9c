/*
 * Forwards a join-group action to the interactor's joinGroup and re-emits every result into the
 * caller's collector.
 */
package com.vallelix.feature.profile.group

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

context(GroupProfileInteractor)
internal class ActionProcessorJoinGroup {

    suspend fun FlowCollector<GroupProfileResult>.invoke(
        group: GroupProfileAction.JoinGroup
    ) {
        emitAll(joinGroup(group))
    }
}
