/*
 * Describes what the profile top bar shows for either a user or a group, and derives whether its
 * options button appears. The constructor is private, so only the two nested variants can create
 * instances.
 */
package com.vallelix.feature.profile.composables.topbar

import androidx.compose.ui.text.AnnotatedString
import com.vallelix.ui.models.UserOnlineStatusUiModel
import com.vallelix.usecase.ComposeOption

sealed class ProfileTopBarProperties private constructor(
    val title: AnnotatedString,
    val subtitle: String?,
    val avatarThumbnailUrl: String?,
    val coverImageUrl: String?,
    val composeOptions: List<ComposeOption>,
    val isDeleted: Boolean,
    val isShowOptionsButton: Boolean,
) {
    /**
     * status defaults to null. The options button is shown whenever the profile is not deleted.
     */
    class User(
        val status: UserOnlineStatusUiModel? = null,
        title: AnnotatedString,
        subtitle: String?,
        avatarThumbnailUrl: String?,
        coverImageUrl: String?,
        composeOptions: List<ComposeOption>,
        isDeleted: Boolean,
    ) : ProfileTopBarProperties(
        title,
        subtitle,
        avatarThumbnailUrl,
        coverImageUrl,
        composeOptions,
        isDeleted,
        !isDeleted,
    )

    /**
     * The plain title is wrapped in an unstyled AnnotatedString. The options button needs both a
     * live group and membership: isDeleted false with isMember false still hides it.
     */
    class Group(
        title: String,
        subtitle: String?,
        avatarThumbnailUrl: String?,
        coverImageUrl: String?,
        composeOptions: List<ComposeOption>,
        isDeleted: Boolean,
        isMember: Boolean,
    ) : ProfileTopBarProperties(
        AnnotatedString(title),
        subtitle,
        avatarThumbnailUrl,
        coverImageUrl,
        composeOptions,
        isDeleted,
        !isDeleted && isMember,
    )
}
