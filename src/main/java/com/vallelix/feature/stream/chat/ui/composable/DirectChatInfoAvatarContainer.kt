/*
 * Shows the other user in a direct chat as a centered column with their avatar, their display name
 * and a last-seen line. Tapping anywhere in the column asks the activity-scoped main view model to
 * open that user's profile, and passes along whether the profile redesign flag is on.
 */
package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextOverflow

import com.vallelix.feature.stream.chat.utils.getLastSeenText
import com.vallelix.feature.stream.chat.utils.shouldShowOnlineIndicator
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.feature.main.MainViewModel
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.util.compositionlocal.LocalAppConfig

import io.getstream.chat.android.compose.state.OnlineIndicatorAlignment
import io.getstream.chat.android.compose.ui.components.avatar.UserAvatar
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.models.User

@Composable
fun DirectChatInfoAvatarContainer(user: User) {
    // Scoped to the hosting activity, so navigation goes through the activity's view model
    // instance and not one tied to this composable. The host must be a ComponentActivity, or the
    // cast throws.
    val mainViewModel: MainViewModel = hiltViewModel(LocalActivity.current as ComponentActivity)

    val appConfig = LocalAppConfig.current
    // Starts as false until the flag flow emits, so a tap before then navigates with the redesign
    // off.
    val isProfileRedesignEnabled by appConfig.isProfileRedesignEnabled().collectAsState(false)

    Column(
        modifier = Modifier.clickable {
            mainViewModel.handleStreamChatNavigation(NavigateToUser(user.id, isProfileRedesignEnabled))
        },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The presence indicator sits at the avatar's top end and appears only when
        // shouldShowOnlineIndicator allows it under the theme's presence settings.
        UserAvatar(
            user = user,
            modifier = Modifier.size(72.dp),
            textStyle = ChatTheme.typography.title3Bold,
            showOnlineIndicator = user.shouldShowOnlineIndicator(userPresence = ChatTheme.userPresence, null),
            onlineIndicator = {
                PresenceIndicator(
                    alignment = OnlineIndicatorAlignment.TopEnd,
                    user = user,
                )
            },
        )

        // Falls back to the user id when the name is blank. For example, a name of "  " shows the
        // id instead.
        Text(
            text = user.name.takeIf { it.isNotBlank() } ?: user.id,
            color = ChatTheme.colors.textHighEmphasis,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ChatTheme.typography.title3Bold,
        )

        // getLastSeenText needs a Context, which is taken from the composition. Its result is
        // shown under the name, in lower emphasis and cut to one line.
        val lastSeenText = user.getLastSeenText(LocalContext.current)
        Text(
            text = lastSeenText,
            color = ChatTheme.colors.textLowEmphasis,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ChatTheme.typography.footnote,
        )
    }
}
