package com.vallelix.feature.profile.user.details

import com.vallelix.viewmodel.rx.Action

/** What the user profile's details screen asks of its interactor. */
sealed class UserProfileDetailsAction : Action {
    /** Load and follow the user [userEid] with their organizations. */
    data class Init(val userEid: String) : UserProfileDetailsAction()

    data class OnBirthdayClick(val userEid: String) : UserProfileDetailsAction()
}
