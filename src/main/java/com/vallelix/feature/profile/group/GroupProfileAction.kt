package com.vallelix.feature.profile.group

import com.vallelix.viewmodel.rx.Action

/**
 * What the group profile asks its interactor to do.
 */
sealed class GroupProfileAction : Action {

    /** Follow the stored group [groupEid] (and the network's kinds of groups that name its type). */
    data class SubscribeToData(val groupEid: String) : GroupProfileAction()

    /** Load the group [groupEid] and what the signed-in user may post in it. */
    data class LoadData(val groupEid: String, val isRefreshing: Boolean = false) : GroupProfileAction()

    /** The signed-in user joins the group (or asks to, where members join on request). */
    data class JoinGroup(val groupEid: String) : GroupProfileAction()

    /** The signed-in user leaves the group, or withdraws their pending request ([isPendingMembership]). */
    data class LeaveGroup(val groupEid: String, val isPendingMembership: Boolean = false) : GroupProfileAction()

    /** Turn the signed-in user's notifications of the group on ([isEnabled]) or off. */
    data class ToggleNotifications(val groupEid: String, val isEnabled: Boolean) : GroupProfileAction()
}
