/*
 * Draws a placeholder profile screen shown while profile data loads, built on the feed list's
 * loading layout. The header slot stacks a cover-and-back-button block above an avatar, name and
 * details block. Both blocks get the same alpha value from LoadingAnimationWrapper, so their faded
 * shapes change together. The details block is shifted upward so the avatar overlaps the lower
 * edge of the cover. The back button gets the caller's callback, so the user can leave before
 * loading ends.
 */
package com.vallelix.feature.profile.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

import com.vallelix.composable.LoadingAnimationWrapper
import com.vallelix.composable.button.NavigationBackButton
import com.vallelix.feature.feed.list.FeedListLoading
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview

@Composable
fun ProfileLoading(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
) {
    // A single placeholder feed item is drawn below the profile header, and the header lambda
    // holds all the profile-specific shapes.
    FeedListLoading(
        modifier = modifier,
        itemsCount = 1,
        header = {
            LoadingAnimationWrapper { alphaProvider ->
                Column(
                    modifier = Modifier
                        .windowInsetsPadding(WindowInsets.statusBars)
                        .background(VallelixTheme.colorScheme.bgPrimaryAlt),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The header comes first because a Column draws later children on top. The
                    // details block's negative offset then paints the avatar over the cover
                    // instead of under it.
                    ProfileHeaderLoading(alphaProvider = alphaProvider, onBackClick = onBackClick)
                    ProfileDetailsLoading(alphaProvider = alphaProvider)
                }
            }
        },
    )
}

@Composable
private fun ProfileDetailsLoading(alphaProvider: Float) {
    // The offset moves the block up by 60% of the avatar size. For a 100.dp avatar it is -60.dp.
    // Offset does not change measured size, so the Column still reserves the unshifted height
    // below the block. With no remember keys, the value is computed once and kept for as long as
    // this call stays in the composition.
    val avatarOffset = remember { -(UiSize.profileAvatarExpandedSize * 0.6f) }
    Column(
        modifier = Modifier.padding(horizontal = VallelixTheme.spacing.spacingLg),
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingLg),
        horizontalAlignment = Alignment.Start,
    ) {
        // avatar
        Spacer(
            modifier = Modifier
                .offset(y = avatarOffset)
                .size(UiSize.profileAvatarExpandedSize)
                .background(
                    color = VallelixTheme.colorScheme.bgTertiary,
                    shape = CircleShape,
                ),
        )

        // name
        Spacer(
            modifier = Modifier
                .offset(y = avatarOffset)
                .height(38.dp)
                .fillMaxWidth(fraction = 0.3f)
                .alpha(alphaProvider)
                .background(
                    color = VallelixTheme.colorScheme.bgTertiary,
                    shape = RoundedCornerShape(VallelixTheme.radius.radiusXxs),
                ),
        )

        // details
        ProfileDetailsOverviewLoading(
            modifier = Modifier
                .offset(y = avatarOffset)
                .alpha(alphaProvider),
        )
    }
}

/**
 * Only the cover spacer takes the alpha value. The avatar circle in the details block and this
 * back button are drawn without it, so they stay fully opaque.
 */
@Composable
private fun ProfileHeaderLoading(alphaProvider: Float, onBackClick: () -> Unit) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // aspectRatio sets the height from the full width, so the cover scales with screen width.
        Spacer(
            modifier = Modifier
                .alpha(alphaProvider)
                .fillMaxWidth()
                .aspectRatio(ratio = UiSize.coverImageAspectRatio)
                .background(VallelixTheme.colorScheme.bgQuarterary),
        )
        // The button is declared after the cover, so the Box draws it on top, inset by the large
        // spacing.
        NavigationBackButton(
            modifier = Modifier
                .padding(VallelixTheme.spacing.spacingLg)
                .size(UiSize.profileTopBarButtonSize),
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = VallelixTheme.colorScheme.alphaBlack40,
                contentColor = VallelixTheme.colorScheme.fgWhite,
            ),
            onClick = onBackClick,
        )
    }
}

/**
 * Renders the screen in the app theme with the default no-op back click.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        ProfileLoading()
    }
}
