package com.vallelix.feature.profile.options

import com.vallelix.feature.profile.composables.topbar.ProfileOptionType
import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.viewmodel.rx.Result

sealed class ProfileOptionsResult : Result {

    /**
     * The options to show; for a group also its [groupType] and the network's group types
     * ([groupDefinition]), which name the kind of group in the texts.
     */
    data class ShowProfileOptions(
        val options: List<ProfileOptionType>,
        val groupType: GroupType? = null,
        val groupDefinition: List<GroupTypeResponse>? = null,
    ) : ProfileOptionsResult()

    data object DismissProfileOptions : ProfileOptionsResult()
}
