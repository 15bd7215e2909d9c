package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.UserModel

/**
 * A user's profile as its screen and details screen show it. [profileDetailOverview] are the
 * header's overview lines and [isShowSeeMore] whether the details hold more than they show;
 * [lastModified] is shown for a deleted user; the details fields are display texts.
 */
data class UserProfileUiModel(
    val eid: String,
    val name: String,
    val pronoun: String? = null,
    val userState: UserModel.UserState = UserModel.UserState.ACTIVE,
    val status: UserOnlineStatusUiModel? = null,
    val jobTitle: String? = null,
    val avatarProfileUrl: String? = null,
    val avatarThumbnailUrl: String? = null,
    val coverImageUrl: String? = null,
    val bio: String? = null,
    val profileDetailOverview: List<ProfileDetailOverviewUiModel> = emptyList(),
    val lastModified: String? = null,
    val isShowSeeMore: Boolean = false,
    val birthday: String? = null,
    val languages: String? = null,
    val emailAddresses: List<EmailAddressesUiModel> = emptyList(),
    val telephoneNumbers: List<TelephoneNumberUiModel> = emptyList(),
    val location: String? = null,
    val employmentStartDate: String? = null,
    val businessUnits: String? = null,
    val localDepartments: String? = null,
)
