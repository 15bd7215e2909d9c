package com.vallelix.feature.profile.user

import com.vallelix.module.data.model.api.response.NetworkAggregateResponse
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.api.response.PronounsResponse
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.service.Status
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.usecase.ComposeOption
import com.vallelix.viewmodel.rx.Result

/**
 * What the user profile's own actions yield; the view model folds them into [UserProfileState].
 */
sealed class UserProfilePartialState : Result {

    data class LoadingStarted(val isRefresh: Boolean) : UserProfilePartialState()

    data object LoadingFinished : UserProfilePartialState()

    data class Error(val error: Throwable) : UserProfilePartialState()

    /** The stored user with their organizations, the pronoun choices and what can be posted to them. */
    data class UserLoaded(
        val user: UserModel,
        val isActiveUser: Boolean,
        val organizations: List<NetworkAggregateResponse.Group>,
        val activeNetwork: NetworkResponse,
        val pronouns: List<PronounsResponse.Options>,
        val composeOptions: List<ComposeOption>,
    ) : UserProfilePartialState()

    /** The user's presence (online, idle or offline). */
    data class PresenceLoaded(val status: Status) : UserProfilePartialState()

    data class Navigate(val navigateTo: NavigateTo) : UserProfilePartialState()

    /** The birthday of [user] was tapped: it opens in the device calendar. */
    data class OpenExternalCalendarForBirthdate(val user: UserModel, val toggles: FeatureToggleModel) : UserProfilePartialState()

    /** The signed-in user wants to edit their own profile. */
    data object EditProfile : UserProfilePartialState()

    data object UserReported : UserProfilePartialState()

    data object UserBlocked : UserProfilePartialState()
}
