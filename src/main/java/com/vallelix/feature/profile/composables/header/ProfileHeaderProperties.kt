/*
 * Holds the data a profile header needs, as a sealed class with one variant for users and one for
 * groups. The shared fields live in the base class, and each subclass fills in what does not apply
 * to it. User always sets subtitleTooltip to null, selectedTabIndex to 0 and tabs to an empty
 * list. Group takes its title as a plain String and turns it into an AnnotatedString with no
 * styling. Because the class is sealed, a when expression over ProfileHeaderProperties covering
 * User and Group is exhaustive.
 */
package com.vallelix.feature.profile.composables.header

import androidx.compose.ui.text.AnnotatedString

import com.vallelix.feature.profile.group.GroupMembershipTypeUiModel
import com.vallelix.feature.profile.group.RequestGroupMembershipUiModel
import com.vallelix.ui.models.ProfileDetailOverviewUiModel
import com.vallelix.ui.models.UserOnlineStatusUiModel
import com.vallelix.usecase.ComposeOption

/**
 * The constructor is protected by default in a sealed class, so instances come only from User or
 * Group, and every field is read-only once set.
 */
sealed class ProfileHeaderProperties(
    val avatarUrl: String?,
    val coverImageUrl: String?,
    val title: AnnotatedString,
    val subtitle: String?,
    val subtitleTooltip: String?,
    val description: String?,
    val profileDetailOverviewList: List<ProfileDetailOverviewUiModel>,
    val composeOptions: List<ComposeOption>,
    val isDeleted: Boolean,
    val deletedAt: String?,
    val isShowSeeMore: Boolean,
    val isShowAddDescription: Boolean,
    val selectedTabIndex: Int,
    val tabs: List<String>
) {
    /**
     * status comes first and has a default, while later parameters do not. A positional call must
     * therefore supply status, and skipping it is only possible with named arguments. Online
     * status exists only here, not on groups.
     */
    class User(
        val status: UserOnlineStatusUiModel? = null,
        avatarUrl: String?,
        coverImageUrl: String?,
        title: AnnotatedString,
        subtitle: String?,
        description: String?,
        profileDetailOverviewList: List<ProfileDetailOverviewUiModel>,
        composeOptions: List<ComposeOption>,
        isDeleted: Boolean,
        deletedAt: String?,
        isShowSeeMore: Boolean,
        isShowAddDescription: Boolean = false
    ) :
        ProfileHeaderProperties(
            avatarUrl = avatarUrl,
            coverImageUrl = coverImageUrl,
            title = title,
            subtitle = subtitle,
            subtitleTooltip = null,
            description = description,
            profileDetailOverviewList = profileDetailOverviewList,
            composeOptions = composeOptions,
            isDeleted = isDeleted,
            deletedAt = deletedAt,
            isShowSeeMore = isShowSeeMore,
            isShowAddDescription = isShowAddDescription,
            selectedTabIndex = 0,
            tabs = emptyList()
        )

    /**
     * Only Group carries tab data and membership state. composeOptions, isDeleted, deletedAt,
     * isShowSeeMore and isShowAddDescription default to empty or false or null, so a minimal call
     * needs just membership, tabs, images, texts and the overview list.
     */
    class Group(
        val membershipType: GroupMembershipTypeUiModel,
        val requestMembership: RequestGroupMembershipUiModel?,
        val isNotificationsEnabled: Boolean,
        selectedTabIndex: Int,
        tabs: List<String>,
        avatarUrl: String?,
        coverImageUrl: String?,
        title: String,
        subtitle: String?,
        subtitleTooltip: String?,
        description: String?,
        profileDetailOverviewList: List<ProfileDetailOverviewUiModel>,
        composeOptions: List<ComposeOption> = emptyList(),
        isDeleted: Boolean = false,
        deletedAt: String? = null,
        isShowSeeMore: Boolean = false,
        isShowAddDescription: Boolean = false
    ) : ProfileHeaderProperties(
        avatarUrl = avatarUrl,
        coverImageUrl = coverImageUrl,
        title = AnnotatedString(text = title),
        subtitle = subtitle,
        subtitleTooltip = subtitleTooltip,
        description = description,
        profileDetailOverviewList = profileDetailOverviewList,
        composeOptions = composeOptions,
        isDeleted = isDeleted,
        deletedAt = deletedAt,
        isShowSeeMore = isShowSeeMore,
        isShowAddDescription = isShowAddDescription,
        selectedTabIndex = selectedTabIndex,
        tabs = tabs
    )
}
