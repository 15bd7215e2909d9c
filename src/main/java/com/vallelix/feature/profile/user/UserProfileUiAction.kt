package com.vallelix.feature.profile.user

import com.vallelix.util.uiactions.ChangeImageType
import com.vallelix.util.uiactions.UiAction

/**
 * What the user did on a user profile screen (the profile, its details and the bio editor).
 */
sealed interface UserProfileUiAction : UiAction

data object OnAvatarClick : UserProfileUiAction

data object OnDismissAvatarOptions : UserProfileUiAction

/** "View" was chosen in the avatar options ([avatarUrl] is the avatar shown). */
data class OnViewAvatarClick(val avatarUrl: String?) : UserProfileUiAction

/** A new avatar is to be taken, picked, or the avatar reset. */
data class OnChangeAvatarClick(val type: ChangeImageType) : UserProfileUiAction

data object OnProfileOptionsClick : UserProfileUiAction

data object OnDismissProfileOptions : UserProfileUiAction

data object OnEditProfileClick : UserProfileUiAction

data object OnReportUserClick : UserProfileUiAction

data object OnBlockUserClick : UserProfileUiAction

data object OnBirthdayClick : UserProfileUiAction

data object OnOpenBusinessUnitsClick : UserProfileUiAction

data object OnOpenLocalDepartmentsClick : UserProfileUiAction

/** Save [bio] as the user's bio. */
data class OnSaveBio(val bio: String) : UserProfileUiAction
