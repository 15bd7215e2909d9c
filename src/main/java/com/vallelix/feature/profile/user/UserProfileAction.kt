package com.vallelix.feature.profile.user

import com.vallelix.viewmodel.rx.Action

/**
 * The user profile's own actions; the cover image, avatar and options actions go to their delegates.
 */
sealed class UserProfileAction : Action {

    /** Fetches the user [userEid] and their organizations; [isRefresh] when pulled to refresh. */
    data class LoadData(val userEid: String, val isRefresh: Boolean = false) : UserProfileAction()

    /** Follows the stored user [userEid] with what the profile shows beside it. */
    data class SubscribeToData(val userEid: String) : UserProfileAction()

    data class OnBirthdayClick(val userEid: String) : UserProfileAction()

    data object OnEditProfileClick : UserProfileAction()

    data class OnReportUserClick(val userEid: String) : UserProfileAction()

    data class OnBlockUserClick(val userEid: String) : UserProfileAction()
}
