/*
 * Renders the top bar of a details screen in one row: a back button, an optional author avatar and
 * name, a lock icon when the model's restriction state is locked, and a more-options button.
 * DetailsTopBar builds the row and passes the author block to the private Title, which fades that
 * block in and out as showAuthor changes. The preview renders the bar with a mock model.
 */
package com.vallelix.composable.topbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.vallelix.composable.avatar.Avatar
import com.vallelix.composable.button.MoreOptionsButton
import com.vallelix.composable.button.NavigationBackButton
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.HasAuthor
import com.vallelix.ui.models.HasAvatar
import com.vallelix.ui.models.HasUserAuthor
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.Restrictable
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

/**
 * showAuthor defaults to false, so the author block starts hidden unless the caller passes true.
 * onApplyAction defaults to a no-op, so options actions are ignored unless a handler is supplied.
 */
@Composable
fun <T> DetailsTopBar(
    model: T,
    showAuthor: Boolean = false,
    onBackClick: () -> Unit,
    onApplyAction: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {},
) where T : HasAuthor, T : HasAvatar, T : Restrictable, T : HasUserAuthor {
    Surface(
        color = VallelixTheme.colorScheme.bgPrimaryAlt
    ) {
        // Window insets padding keeps the row clear of the system bars before the horizontal
        // padding is added inside it.
        Row(
            modifier = Modifier.fillMaxWidth().windowInsetsPadding(TopAppBarDefaults.windowInsets)
                .padding(horizontal = UiSize.topAppBarHorizontalPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NavigationBackButton(onClick = onBackClick)

            // A weight of 1f gives Title all the leftover width, which pushes the lock icon and
            // options button to the trailing edge even while the author is hidden.
            Title(
                modifier = Modifier.weight(1f),
                author = model,
                showAuthor = showAuthor
            )

            if (model.restrictionState.isLocked) {
                Icon(
                    painter = painterResource(R.drawable.ic_lock_locked), contentDescription = "Locked",
                    modifier = Modifier.size(16.dp), tint = VallelixTheme.colorScheme.fgQuarterary
                )
            }

            MoreOptionsButton(model = model as Message, onApplyAction = onApplyAction)
        }
    }
}

@Composable
private fun <T> Title(
    modifier: Modifier, author: T, showAuthor: Boolean
) where T : HasAuthor, T : HasAvatar, T : Restrictable, T : HasUserAuthor {
    // The Box keeps the weighted space in place whether or not the author is shown, so the
    // trailing icons do not move while AnimatedVisibility fades its content.
    Box(modifier = modifier) {
        AnimatedVisibility(visible = showAuthor, enter = fadeIn(), exit = fadeOut()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd), verticalAlignment = Alignment.CenterVertically
            ) {
                Avatar(imageUrl = author.authorAvatar, state = author.authorUserState)

                // maxLines of 1 stops a long author name from wrapping and making the bar taller.
                Text(
                    text = author.authorName,
                    color = VallelixTheme.colorScheme.textPrimary,
                    maxLines = 1,
                    style = VallelixTheme.typography.textSmSemibold
                )
            }
        }
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        // showAuthor is left at its default of false, so the preview shows the bar without the
        // avatar and name.
        DetailsTopBar(FeedUiMocks.createUpdateTileUiModel(), onBackClick = {})
    }
}
