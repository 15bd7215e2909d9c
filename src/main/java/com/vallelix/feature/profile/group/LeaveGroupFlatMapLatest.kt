/*
 * For a user eid, reads the group snapshot once, then runs leaveGroupUseCase and tags each of its
 * emissions with that snapshot's GroupType.
 */
package com.vallelix.feature.profile.group

import com.vallelix.extensions.filterSome
import com.vallelix.module.data.model.domain.GroupType

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

context(GroupProfileInteractor)
internal class LeaveGroupFlatMapLatest(
    private val action: GroupProfileAction.LeaveGroup,
) {

    suspend fun FlowCollector<GroupType?>.invoke(userEid: String) {
        // firstOrNull gives null if the flow completes with nothing, so every later emission
        // carries a null type.
        val group = groupRepository.getGroupFlow(action.groupEid).filterSome().firstOrNull()

        // Each completed leave emits the group's type, as read before leaving
        emitAll(leaveGroupUseCase.execute(userEid, action.groupEid).map { group?.groupType })
    }
}
