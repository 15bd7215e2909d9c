/*
 * Renders one top bar per preview, chosen by the TopBarType value that Compose tooling takes from
 * TopBarsPreviewParameterProvider. Each branch of the when builds its bar from fixed values or
 * mock UI models. Everything runs inside VallelixTheme, so theme colors and typography can be
 * read. In the ProfileTopBar branch the annotated user name is built first and then placed into
 * the properties object.
 */
package com.vallelix.composable.library

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.vallelix.composable.topbar.CenterAlignedTopBar
import com.vallelix.composable.topbar.ComposerTopBar
import com.vallelix.composable.topbar.DetailsTopBar
import com.vallelix.feature.comment.CommentUiMocks
import com.vallelix.feature.event.details.EventDetailsTopBar
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.feature.main.MainTopBarContent
import com.vallelix.feature.main.topbar.MainTopBarState
import com.vallelix.feature.profile.composables.topbar.ProfileTopBar
import com.vallelix.feature.profile.composables.topbar.ProfileTopBarProperties
import com.vallelix.feature.profile.user.UserUiMocks
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.StatusUiModel
import com.vallelix.ui.models.UserOnlineStatusUiModel
import com.vallelix.usecase.ComposeOption
import com.vallelix.util.CommonUtils
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

/**
 * Compose tooling calls this once for each value in the provider's sequence, so a TopBarType with
 * no branch here would have nothing to show.
 */
@ThemePreview
@Composable
private fun Preview(
    @PreviewParameter(TopBarsPreviewParameterProvider::class) topBarType: TopBarType,
) {
    // The VallelixTheme.colorScheme and typography values read in the branches below are taken
    // inside this wrapper.
    VallelixTheme {
        when (topBarType) {
            // Fixed state lists four compose options. The container color comes from the theme,
            // which is why this has to sit inside VallelixTheme.
            TopBarType.MainTopBar -> MainTopBarContent(
                state = MainTopBarState(
                    networkName = "Feed",
                    showFeed = true,
                    showCompose = true,
                    pendingUpdatesCount = null,
                    featureAnnouncement = MainTopBarState.FeatureAnnouncement(null, true),
                    composeOptions = listOf(
                        ComposeOption.ComposeUpdate,
                        ComposeOption.ComposeNews,
                        ComposeOption.ComposePoll,
                        ComposeOption.ComposePublicEvent,
                    )
                ),
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = VallelixTheme.colorScheme.bgBrandSecondarySolid,
                ),
            )

            TopBarType.DetailsTopBar -> {
                // Uses a mock update tile in the LOCKED state. The back handler is empty, so
                // pressing back does nothing in the preview.
                DetailsTopBar(
                    content = FeedUiMocks.createUpdateTileUiModel(
                        lockedState = RestrictableModel.State.LOCKED
                    ),
                    isRemindersFeatureEnabled = true,
                    onBackPressed = {},
                )
            }

            // The title is a comment mock built with a false argument, and the navigation icon
            // slot is left empty.
            TopBarType.CenterAlignedTopBar -> CenterAlignedTopBar(
                topBarTitle = CommentUiMocks.createCommentUiModel(false),
                navigationIcon = {},
            )

            TopBarType.EventDetailsTopBar -> {
                // A freshly remembered list state starts at the first item with offset 0, and no
                // list is attached to scroll it.
                EventDetailsTopBar(
                    listState = rememberLazyListState(),
                    topBarModel = FeedUiMocks.createEventTileUiModel(),
                )
            }

            TopBarType.ComposerTopBar -> {
                // The title is resolved from a string resource in the preview's current locale.
                ComposerTopBar(
                    title = stringResource(R.string.COMPOSE_UPDATE),
                    isCloseButtonVisible = true,
                )
            }

            TopBarType.ProfileTopBar -> {
                // One mock profile supplies the name, pronoun, avatar and cover URLs used in both
                // steps below.
                val userProfile = UserUiMocks.createUserProfileUiModel()
                val userAnnotatedName = with(userProfile) {
                    // The pronoun's span style is read from theme typography, so it needs the
                    // composable theme scope.
                    CommonUtils.buildUserNameAnnotatedString(
                        name = name,
                        userProfilePronoun = pronoun,
                        pronounTextStyle = VallelixTheme.typography.textSmRegular.toSpanStyle()
                    )
                }
                val userProperties = with(userProfile) {
                    // A null avatarThumbnailUrl is turned into an empty string by orEmpty, while
                    // coverImageUrl is passed through unchanged.
                    ProfileTopBarProperties.User(
                        onlineStatus = UserOnlineStatusUiModel(
                            isDndEnabled = false,
                            status = StatusUiModel.Online
                        ),
                        name = userAnnotatedName,
                        subtitle = "Subtitle",
                        avatarURL = avatarThumbnailUrl.orEmpty(),
                        coverImage = coverImageUrl,
                        actions = listOf(
                            ComposeOption.ComposeUpdate,
                            ComposeOption.ComposeNews,
                            ComposeOption.ComposePoll,
                            ComposeOption.ComposePublicEvent,
                        ),
                    )
                }
                // Receives the properties assembled above, with heightProgression fixed at 1f.
                ProfileTopBar(
                    topBarProperties = userProperties,
                    heightProgression = 1f
                )
            }
        }
    }
}
