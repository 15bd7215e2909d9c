/*
 * Shows the user profile header and reports its measured height upward. Two remembered states are
 * handed to the content built by UserProfileHeaderContent, which is invoked at once: a height
 * holder and the latest deletion flag. A LaunchedEffect watches the height holder and forwards
 * each positive value to onHeaderHeightChange.
 */
package com.vallelix.feature.profile.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import com.vallelix.ui.models.UserProfileUiModel
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.util.uiactions.UiAction
import com.vallelix.viewmodel.coverimage.UploadCoverImageState

/**
 * The user profile's header above its feed (drawn by [UserProfileHeaderContent]); its measured
 * height goes to [onHeaderHeightChange], for the top bar's fade-in.
 */
@Composable
internal fun UserProfileHeader(
    profileDetails: UserProfileUiModel,
    avatarUrl: String?,
    coverImageUrl: String?,
    state: UserProfileState,
    uploadCoverImageState: UploadCoverImageState,
    onUiAction: (UiAction) -> Unit,
    isStreamChatEnabled: Boolean,
    onNavigateTo: (NavigateTo) -> Unit,
    onHeaderHeightChange: (Float) -> Unit,
    isDeleted: Boolean,
) {
    // Starts at 0, which the collector below ignores, so no height is reported until a positive
    // one is written into this state.
    val profileHeaderHeight = remember { mutableFloatStateOf(0F) }
    val isDeletedState = remember { mutableStateOf(isDeleted) }
    // Overwritten on every recomposition, so the shared State always holds the latest isDeleted
    // parameter, not just the first one.
    isDeletedState.value = isDeleted
    // Keyed on the remembered state object, which stays the same across recompositions, so the
    // collector is launched once and is not restarted.
    LaunchedEffect(profileHeaderHeight) {
        // snapshotFlow emits again only when floatValue changes to a different value.
        snapshotFlow { profileHeaderHeight.floatValue }.collect { height ->
            if (height > 0F) onHeaderHeightChange(height)
        }
    }
    UserProfileHeaderContent(
        user = profileDetails,
        avatarUrl = avatarUrl,
        coverImageUrl = coverImageUrl,
        state = state,
        coverImageState = uploadCoverImageState,
        onUiAction = onUiAction,
        isStreamChatEnabled = isStreamChatEnabled,
        onNavigateTo = onNavigateTo,
        profileHeaderHeight = profileHeaderHeight,
        isDeleted = isDeletedState,
    )()
}
