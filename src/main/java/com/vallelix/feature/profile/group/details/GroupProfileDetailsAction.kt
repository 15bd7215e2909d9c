package com.vallelix.feature.profile.group.details

import com.vallelix.viewmodel.rx.Action

sealed class GroupProfileDetailsAction : Action {

    /** Load the group [groupEid] and follow its stored copy. */
    data class LoadData(val groupEid: String) : GroupProfileDetailsAction()
}
