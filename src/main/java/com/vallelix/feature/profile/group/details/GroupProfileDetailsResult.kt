package com.vallelix.feature.profile.group.details

import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.viewmodel.rx.Result

sealed class GroupProfileDetailsResult : Result {

    /** The group as stored now, with the network's kinds of groups ([groupTypes], null when none are stored). */
    data class GroupLoaded(val group: GroupModel, val groupTypes: List<GroupTypeResponse>?) : GroupProfileDetailsResult()

    data class Error(val error: Throwable) : GroupProfileDetailsResult()
}
