/*
 * Draws one selectable user row for a stream chat user list: an avatar with a presence dot, the
 * name, an optional status line, and a check badge when the user is selected. UserSelectionItem
 * reads everything from a UserUiModel. It passes the avatar URI, user state, presence and DND flag
 * to the private AvatarWithStatus, which decides the dot colour. The enabled flag controls both
 * whether taps register and how strongly the row is dimmed. The preview renders an online,
 * unselected user inside the theme.
 */
package com.vallelix.feature.stream.chat.ui.users

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vallelix.composable.avatar.Avatar
import com.vallelix.composable.avatar.AvatarDefaults
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.service.Status
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.UserUiModel
import nl.vallelix.g4sforyou.R

@Composable
fun UserSelectionItem(
    modifier: Modifier = Modifier,
    user: UserUiModel,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Modifier order matters here. Because clickable comes before padding, the padded area is part
    // of the touch target. When enabled is false, clickable ignores taps and alpha 0.5 dims the
    // avatar, texts and badge together.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                enabled = enabled,
                onClick = { onClick() }
            )
            .alpha(if (enabled) 1f else 0.5f)
            .padding(
                horizontal = VallelixTheme.spacing.spacingXl,
                vertical = VallelixTheme.spacing.spacingLg
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        AvatarWithStatus(
            avatarUri = user.avatarUri,
            state = user.userState,
            status = user.onlineStatus,
            size = 40.dp,
            isDnd = user.isDnd
        )

        Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingLg))

        // weight(1f) gives this column all width left after the fixed 40dp avatar, the spacer and
        // the 20dp badge. That keeps the badge at the row's end however long the name is.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = user.name,
                color = VallelixTheme.colorScheme.textPrimary,
                style = VallelixTheme.typography.textMdMedium
            )

            // Online shows a localized string, while Idle and Offline show their own lastOnline
            // text. Any other case yields null, and then no second line is drawn at all.
            val statusText = when (val onlineStatus = user.onlineStatus) {
                is Status.Online -> stringResource(R.string.stream_compose_user_status_online)
                is Status.Idle -> onlineStatus.lastOnline
                is Status.Offline -> onlineStatus.lastOnline
                else -> null
            }

            statusText?.let {
                Text(
                    text = statusText,
                    color = VallelixTheme.colorScheme.textSecondary,
                    style = VallelixTheme.typography.textSmRegular,
                )
            }
        }

        // RoundedCornerShape(20) takes a percentage, so on this 20dp box each corner radius is
        // 4dp. The badge is omitted entirely, not just hidden, when the user is not selected.
        if (user.isSelected) {
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .background(
                        color = VallelixTheme.colorScheme.buttonPrimaryBg,
                        shape = RoundedCornerShape(20)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "\u2713",
                    color = VallelixTheme.colorScheme.buttonPrimaryFg,
                    style = VallelixTheme.typography.textXsRegular
                )
            }
        }
    }
}

/**
 * Stacks the avatar and an optional presence dot in a box of the given size. The dot sits at the
 * top end corner, so it mirrors in right-to-left layouts.
 */
@Composable
private fun AvatarWithStatus(
    avatarUri: String?,
    state: UserModel.UserState,
    status: Status?,
    isDnd: Boolean,
    size: Dp,
    modifier: Modifier = Modifier
) {
    // DND takes priority over presence, so a DND user who is Online still gets the DND colour.
    // Otherwise only Online and Idle get a colour. For example, Offline with isDnd false gives
    // null and no dot is drawn.
    val stateColor: Color? = when {
        isDnd -> colorResource(R.color.status_dnd)
        else -> when (status) {
            is Status.Online -> colorResource(R.color.status_online)
            is Status.Idle -> colorResource(R.color.status_idle)
            else -> null
        }
    }

    Box(
        modifier = modifier.size(size),
        contentAlignment = Alignment.TopStart // RTL-ready top-start
    ) {
        Avatar(
            imageUrl = avatarUri,
            state = state,
            config = AvatarDefaults.config(size)
        )

        if (stateColor != null) {
            // The outer 12dp circle is filled with the background colour and padded by 2dp. The
            // inner 8dp coloured dot therefore gets a ring that separates it from the avatar image
            // beneath.
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(VallelixTheme.colorScheme.bgPrimary)
                    .padding(2.dp)
                    .align(Alignment.TopEnd)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .background(stateColor)
                )
            }
        }
    }
}

/**
 * The sample user has isSelected false, so the check badge does not appear in this preview.
 */
@PreviewNightMode
@Composable
private fun UserSelectionItemPreview() {
    VallelixTheme {
        UserSelectionItem(
            modifier = Modifier,
            user = UserUiModel(
                eid = "-1",
                name = "user name",
                avatarUri = null,
                userState = UserModel.UserState.ACTIVE,
                onlineStatus = Status.Online,
                isDnd = false,
                isSelected = false
            ),
            onClick = {}
        )
    }
}
