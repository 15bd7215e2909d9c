package com.vallelix.feature.profile.options

import com.vallelix.viewmodel.rx.Action

sealed class ProfileOptionsAction : Action {

    /** The options button of the profile of [userEid] or of [groupEid] was tapped. */
    data class OnProfileOptionsClick(val userEid: String?, val groupEid: String?) : ProfileOptionsAction()

    data object OnDismissProfileOptions : ProfileOptionsAction()
}
