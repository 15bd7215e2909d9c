/*
 * For a given user eid, runs joinGroupUseCaseCo with that user and the action's group eid,
 * re-emitting each GroupModel it yields.
 */
package com.vallelix.feature.profile.group

import com.vallelix.module.data.model.domain.GroupModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

context(GroupProfileInteractor)
internal class JoinGroupFlatMapLatest(private val action: GroupProfileAction.JoinGroup) {

    suspend operator fun FlowCollector<GroupModel>.invoke(userEid: String) {
        emitAll(joinGroupUseCaseCo.execute(userEid, action.groupEid))
    }
}
