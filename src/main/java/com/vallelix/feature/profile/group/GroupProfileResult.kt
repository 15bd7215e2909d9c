package com.vallelix.feature.profile.group

import com.vallelix.feature.profile.composables.topbar.ProfileOptionType
import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.usecase.ComposeOption
import com.vallelix.viewmodel.rx.Result

/**
 * What the group profile's interactor reports; the view model folds it into [GroupProfileState].
 */
sealed class GroupProfileResult : Result {

    data class LoadingStarted(val isRefreshing: Boolean) : GroupProfileResult()

    /** The group was loaded; [composeOptions] are what the signed-in user may post in it. */
    data class LoadingFinished(val composeOptions: List<ComposeOption>) : GroupProfileResult()

    /** The group as stored now, with the network's kinds of groups ([groupTypes], null when none are stored). */
    data class GroupLoaded(val group: GroupModel, val groupTypes: List<GroupTypeResponse>?) : GroupProfileResult()

    /** The signed-in user joined the group, or asked to ([isMembershipRequested]). */
    data class JoinGroupSuccessful(val isMembershipRequested: Boolean) : GroupProfileResult()

    /** The signed-in user left the group; a secret group can no longer be seen by them. */
    data class LeaveGroupSuccessful(val isSecretGroup: Boolean) : GroupProfileResult()

    /** Confirms the profile option [type] that was carried out. */
    data class ShowSnackbar(val type: ProfileOptionType) : GroupProfileResult()

    data class Error(val error: Throwable) : GroupProfileResult()
}
