/*
 * Renders the user profile header from user data and screen state, and sends the header's
 * callbacks either to onUiAction as UiAction objects or to onNavigateTo as navigation targets. It
 * also writes the header's measured pixel height into a shared MutableFloatState, the same kind of
 * state TopBarVisibilityCollector divides by. That collector treats a height of 0 as unmeasured.
 */
package com.vallelix.feature.profile.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import com.vallelix.feature.profile.OnCoverImageClick
import com.vallelix.feature.profile.OnDismissCoverImageOptions
import com.vallelix.feature.profile.OnViewCoverImageClick
import com.vallelix.feature.profile.composables.header.ProfileHeader
import com.vallelix.feature.profile.composables.header.ProfileHeaderProperties
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.UserProfileUiModel
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToAddBio
import com.vallelix.ui.navigation.NavigateToProfileDetails
import com.vallelix.util.CommonUtils
import com.vallelix.util.uiactions.OnChangeCoverImage
import com.vallelix.util.uiactions.UiAction
import com.vallelix.viewmodel.coverimage.UploadCoverImageState

/**
 * Inputs are fixed constructor values; only the MutableState and MutableFloatState fields can
 * change what an existing instance shows.
 */
internal class UserProfileHeaderContent(
    private val user: UserProfileUiModel,
    private val avatarUrl: String?,
    private val coverImageUrl: String?,
    private val state: UserProfileState,
    private val coverImageState: UploadCoverImageState,
    private val onUiAction: (UiAction) -> Unit,
    private val isStreamChatEnabled: Boolean,
    private val onNavigateTo: (NavigateTo) -> Unit,
    private val profileHeaderHeight: MutableFloatState,
    private val isDeleted: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Rebuilt on every composition from theme values, but it is not a key of the remember
        // below, so a theme change alone does not rebuild userName.
        val textSpanStyle =
            VallelixTheme.typography.textXlRegular.copy(color = VallelixTheme.colorScheme.textTertiary).toSpanStyle()
        // The annotated name is recomputed only when name or pronoun changes.
        val userName = remember(user.name, user.pronoun) {
            mutableStateOf(CommonUtils.buildUserNameAnnotatedString(user.name, user.pronoun, textSpanStyle))
        }

        ProfileHeader(
            modifier = Modifier.onSizeChanged {
                // Runs after layout whenever the size changes, storing height in pixels rather
                // than dp.
                profileHeaderHeight.floatValue = it.height.toFloat()
            },
            properties = ProfileHeaderProperties.User(
                status = user.status,
                avatarUrl = avatarUrl,
                coverImageUrl = coverImageUrl,
                title = userName.value,
                subtitle = user.jobTitle,
                description = user.bio,
                profileDetailOverviewList = user.profileDetailOverview,
                composeOptions = state.composeOptions,
                isDeleted = isDeleted.value,
                deletedAt = user.lastModified,
                isShowSeeMore = user.isShowSeeMore,
                isShowAddDescription = state.isShowAddBio
            ),
            isLoading = state.isLoading,
            isShowCoverImageOptions = state.isShowCoverImageOptions,
            isUploadingCover = coverImageState.isUploadHeaderImageInProgress,
            isUploadingAvatar = state.isUploadAvatarInProgress,
            isShowAvatarOptions = state.isShowAvatarOptions,
            onCoverImageClick = { onUiAction(OnCoverImageClick(it)) },
            onDismissCoverImageOptions = { onUiAction(OnDismissCoverImageOptions) },
            onViewCover = { coverImageUrl?.let { onUiAction(OnViewCoverImageClick(it)) } },
            onCoverImageChange = { onUiAction(OnChangeCoverImage(it)) },
            onAvatarClick = { onUiAction(OnAvatarClick) },
            onDismissAvatarOptions = { onUiAction(OnDismissAvatarOptions) },
            onViewAvatar = { onUiAction(OnViewAvatarClick(avatarUrl)) },
            onAvatarChange = { onUiAction(OnChangeAvatarClick(it)) },
            onComposeOptionClick = { handleOnComposeClick(it, user.eid, isStreamChatEnabled, onNavigateTo) },
            onDetailOverviewClick = { onUiAction(OnDetailOverviewItemClick(it)) },
            onDetailsClick = { onNavigateTo(NavigateToProfileDetails(user.eid)) },
            onAddDescriptionClick = { onNavigateTo(NavigateToAddBio) }
        )
    }
}
