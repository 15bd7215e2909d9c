/*
 * Turns a group type into leave results. A secret group yields one success flagged secret. Other
 * groups yield a non-secret success, then a leave snackbar unless the membership was pending. The
 * chosen flow is fully re-emitted into the caller's collector.
 */
package com.vallelix.feature.profile.group

import com.vallelix.feature.profile.composables.topbar.ProfileOptionType
import com.vallelix.module.data.model.domain.GroupType

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

context(GroupProfileInteractor)
internal class LeaveGroupTypeFlow(private val action: GroupProfileAction.LeaveGroup) {

    suspend operator fun FlowCollector<GroupProfileResult>.invoke(groupType: GroupType?) {
        // A null groupType is not SECRET, so it takes the non-secret branch.
        val flow = if (groupType == GroupType.SECRET) {
            flowOf(GroupProfileResult.LeaveGroupSuccessful(isSecretGroup = true))
        } else {
            flow {
                emit(GroupProfileResult.LeaveGroupSuccessful(isSecretGroup = false))

                if (!action.isPendingMembership) {
                    emit(GroupProfileResult.ShowSnackbar(ProfileOptionType.LEAVE))
                }
            }
        }

        emitAll(flow)
    }
}
