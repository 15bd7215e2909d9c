package com.vallelix.feature.profile.user

import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.ui.models.EmailAddressesUiModel
import com.vallelix.ui.models.ProfileDetailOverviewUiModel
import com.vallelix.ui.models.StatusUiModel
import com.vallelix.ui.models.TelephoneNumberUiModel
import com.vallelix.ui.models.UserOnlineStatusUiModel
import com.vallelix.ui.models.UserProfileUiModel

/**
 * Sample user profiles for the previews of the profile screens and top bars.
 */
object UserUiMocks {

    /** An active, online user with a bio, contact details and organizations. */
    fun createUserProfileUiModel(): UserProfileUiModel =
        UserProfileUiModel(
            eid = "user1",
            name = "Jane Doe",
            pronoun = "she/her",
            userState = UserModel.UserState.ACTIVE,
            status = UserOnlineStatusUiModel(isDndEnabled = false, status = StatusUiModel.Online),
            jobTitle = "Facility manager",
            avatarProfileUrl = null,
            avatarThumbnailUrl = null,
            coverImageUrl = null,
            bio = "Keeping the buildings running since 2011.",
            profileDetailOverview = listOf(
                ProfileDetailOverviewUiModel.EmailAddress("jane.doe@mail.example"),
                ProfileDetailOverviewUiModel.TelephoneNumber("000 - 0000000"),
                ProfileDetailOverviewUiModel.BusinessUnits("group1", "Facilities", moreCount = 2),
            ),
            isShowSeeMore = true,
            birthday = "1 January",
            languages = "English, Dutch",
            emailAddresses = listOf(EmailAddressesUiModel("jane.doe@mail.example", "Business Email")),
            telephoneNumbers = listOf(TelephoneNumberUiModel("000 - 0000000", "Business number")),
            location = "Main office",
            employmentStartDate = "12-02-2011",
            businessUnits = "Facilities, Security, Cleaning",
            localDepartments = "Building services",
        )
}
