/*
 * Draws a profile avatar inside a caller's BoxScope, shifted up by a fixed offset and faded by a
 * transition value. While an upload is in progress, a light-grey circle the size of the parent box
 * is drawn first, under the avatar, and taps on the avatar do nothing. Otherwise a tap passes the
 * current avatar URL to the caller. All inputs are fixed at construction, so new values need a new
 * instance.
 */
package com.vallelix.feature.profile.composables.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.vallelix.composable.avatar.Avatar
import com.vallelix.composable.avatar.AvatarDefaults
import com.vallelix.ui.models.UserOnlineStatusUiModel
import com.vallelix.util.UiSize

internal class ProfileAvatarContent(
    private val isUploading: Boolean,
    private val boxScope: BoxScope,
    private val profileAvatarOffset: Float,
    private val isShowAvatarOptions: Boolean,
    private val avatarUrl: String?,
    private val isDeleted: Boolean,
    private val status: UserOnlineStatusUiModel?,
    private val onAvatarClick: (String?) -> Unit
) {
    @Composable
    operator fun invoke(transition: Float) {
        // The spacer is emitted before the avatar, so it sits beneath it in the box's drawing
        // order.
        if (isUploading) {
            // Grey circle behind the avatar while a new image is uploading
            with(boxScope) {
                // matchParentSize exists only in BoxScope, hence the with block; the circle uses
                // the same upward offset as the avatar so both stay aligned, for example 24f lifts
                // each by 24 dp.
                Spacer(
                    modifier = Modifier
                        .matchParentSize()
                        .offset(y = ((-profileAvatarOffset).dp))
                        .clip(CircleShape)
                        .background(
                            color = Color.LightGray,
                            shape = CircleShape
                        )
                )
            }
        }

        // The transition value is used directly as alpha, so 0f hides the avatar and 0.5f draws it
        // at half opacity.
        val modifier = Modifier
            .offset(y = (-profileAvatarOffset).dp)
            .alpha(alpha = transition)
            .showImageSelectionState(isShowAvatarOptions, true)
        val config = AvatarDefaults.config(
            size = UiSize.profileAvatarExpandedSize,
            dynamicSize = true
        )
        Avatar(
            modifier = modifier,
            imageUrl = avatarUrl,
            isDeleted = isDeleted,
            model = status,
            config = config,
            onClick = {
                if (!isUploading) {
                    // avatarUrl can be null and is passed on unchanged.
                    onAvatarClick(
                        avatarUrl
                    )
                }
            }
        )
    }
}
