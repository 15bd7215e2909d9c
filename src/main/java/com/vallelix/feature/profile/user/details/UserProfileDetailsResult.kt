package com.vallelix.feature.profile.user.details

import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.api.response.NetworkAggregateResponse
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import com.vallelix.viewmodel.rx.Result

/** What [UserProfileDetailsInteractor] yields for the details screen. */
sealed class UserProfileDetailsResult : Result {
    data object LoadingStarted : UserProfileDetailsResult()

    data object LoadingFinished : UserProfileDetailsResult()

    data class Error(val error: Throwable) : UserProfileDetailsResult()

    /** The stored user with their organizations and the network's group types. */
    data class UserLoaded(
        val user: UserModel,
        val groups: List<NetworkAggregateResponse.Group>,
        val groupTypes: List<GroupTypeResponse>,
        val activeNetwork: NetworkResponse,
        val toggles: FeatureToggleModel,
    ) : UserProfileDetailsResult()

    /** The birthday of [user] was tapped: it goes into the device calendar. */
    data class OpenExternalCalendarForBirthdate(val user: UserModel, val toggles: FeatureToggleModel) : UserProfileDetailsResult()
}
