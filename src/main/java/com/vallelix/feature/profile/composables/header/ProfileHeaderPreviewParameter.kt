/*
 * Supplies Compose previews with two header configurations: a user profile first, then a group
 * profile. Both are built from mock profile models, and their fields are copied into the matching
 * ProfileHeaderProperties subtype. Each read of values calls the mock factories again and builds
 * fresh objects, because values is a computed getter with no stored sequence.
 */
package com.vallelix.feature.profile.composables.header

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.vallelix.feature.profile.group.GroupMembershipTypeUiModel
import com.vallelix.feature.profile.group.GroupUiMocks
import com.vallelix.feature.profile.user.UserUiMocks
import com.vallelix.ui.models.StatusUiModel
import com.vallelix.ui.models.UserOnlineStatusUiModel
import com.vallelix.usecase.ComposeOption

internal class ProfileHeaderPropertiesProvider : PreviewParameterProvider<ProfileHeaderProperties> {
    /**
     * Declared with a getter, not an initializer, so the mocks are created only when the preview
     * tooling reads the values.
     */
    override val values: Sequence<ProfileHeaderProperties>
        get() {
            val userMock = UserUiMocks.createUserProfileUiModel()
            val groupMock = GroupUiMocks.createGroupProfileUiModel()

            // The user variant gets no tabs and no add-description prompt, since
            // ProfileHeaderProperties.User fixes tabs to empty and defaults isShowAddDescription
            // to false. The name is wrapped in an AnnotatedString by hand, because User takes a
            // styled title.
            val userProperties = ProfileHeaderProperties.User(
                avatarUrl = userMock.avatarProfileUrl,
                coverImageUrl = userMock.coverImageUrl,
                title = AnnotatedString(text = userMock.name),
                subtitle = userMock.jobTitle,
                description = userMock.bio,
                profileDetailOverviewList = userMock.profileDetailOverview,
                composeOptions = listOf(ComposeOption.ComposeUpdate, ComposeOption.ComposePrivateMessage),
                isDeleted = false,
                deletedAt = null,
                isShowSeeMore = true,
                status = UserOnlineStatusUiModel(false, StatusUiModel.Online)
            )

            // The group title is passed as a plain String, which the Group constructor wraps into
            // an AnnotatedString. With selectedTabIndex 0, the first of the four tabs, "Feed", is
            // the one selected.
            val groupProperties = ProfileHeaderProperties.Group(
                avatarUrl = groupMock.avatarProfileUrl,
                coverImageUrl = groupMock.coverImageUrl,
                title = groupMock.name,
                subtitle = groupMock.groupTypeDisplay,
                subtitleTooltip = groupMock.groupTypeDescription,
                description = groupMock.description,
                profileDetailOverviewList = groupMock.profileDetailOverview,
                composeOptions = listOf(ComposeOption.ComposeUpdate, ComposeOption.ComposeNews),
                isDeleted = false,
                deletedAt = null,
                isShowSeeMore = true,
                membershipType = GroupMembershipTypeUiModel.ADMIN,
                requestMembership = groupMock.requestMembership,
                isNotificationsEnabled = false,
                selectedTabIndex = 0,
                tabs = listOf("Feed", "Featured", "Members", "Files")
            )

            // One preview is rendered per element, in this order: user, then group.
            return sequenceOf(userProperties, groupProperties)
        }
}
