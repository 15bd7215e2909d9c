/*
 * Shows the notifications screen in Compose: a top bar above the AlertsFragment, which fills the
 * remaining height. The screen leaves only through onNavigateTo, either from an avatar click or
 * from one-shot events published by the bridge view model. Two view models are used: a
 * screen-scoped one that supplies the current user, and a bridge view model scoped to the activity
 * rather than to this destination.
 */
package com.vallelix.feature.notifications

import android.os.Bundle
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.compose.AndroidFragment
import androidx.fragment.compose.rememberFragmentState
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.StatusBarHandler
import com.vallelix.feature.alerts.AlertsFragment
import com.vallelix.feature.main.MainTopBar
import com.vallelix.feature.main.topbar.MainRoute
import com.vallelix.ui.navigation.NavigateToCommentThread
import com.vallelix.ui.navigation.NavigateToEvent
import com.vallelix.ui.navigation.NavigateToNewsComposer
import com.vallelix.ui.navigation.NavigateToNewsItem
import com.vallelix.ui.navigation.NavigateToPoll
import com.vallelix.ui.navigation.NavigateToUpdate
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.util.bridge.ComposeLegacyBridgeViewModel
import com.vallelix.util.compositionlocal.LocalAppConfig

@Composable
fun NotificationsScreen(
    modifier: Modifier,
    onNavigateTo: (UbiquitousNavigationRoute<*>) -> Unit,
) {
    val viewModel: NotificationsScreenViewModel = hiltViewModel()
    val uiState = viewModel.observeUiState()
    // The initial value is false, so an avatar click before the flag first emits opens the user
    // without the profile redesign.
    val shouldShowProfileRedesign = LocalAppConfig.current.isProfileRedesignEnabled().collectAsState(false)

    HandleOneShots(onNavigateTo)
    StatusBarHandler()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The avatar handler reads uiState and the flag when clicked, not at composition, so it
        // uses their latest values. With no user or no eid, the click does nothing.
        MainTopBar(
            route = MainRoute.Notifications,
            onAvatarClick = {
                uiState.value.user?.eid?.let {
                    onNavigateTo(NavigateToUser(it, shouldShowProfileRedesign.value))
                }
            },
        )
        // weight(1f) gives the fragment all the height left after the top bar. Bundle.EMPTY passes
        // no arguments, and the empty onUpdate leaves the fragment unchanged after it is created.
        AndroidFragment(
            clazz = AlertsFragment::class.java,
            modifier = Modifier.weight(1f),
            fragmentState = rememberFragmentState(),
            arguments = Bundle.EMPTY,
            onUpdate = {},
        )
    }
}

// Forwards the legacy bridge's one-shot navigation events to onNavigateTo.
@Composable
private fun HandleOneShots(
    onNavigateTo: (UbiquitousNavigationRoute<*>) -> Unit
) {
    // The cast throws if the host is not an AppCompatActivity. The activity acts as the
    // ViewModelStoreOwner, so anything else that asks the same activity for the bridge view model
    // gets this instance.
    val activity = LocalActivity.current as AppCompatActivity
    val viewModel: ComposeLegacyBridgeViewModel = hiltViewModel(activity)
    val uiState = viewModel.observeUiState()

    // Each effect is keyed on its event holder, so it reruns only when that holder changes.
    // get(uiState.value) yields a payload or null, and a null result sends nothing.
    LaunchedEffect(uiState.value.navigateToNewsDetails) {
        uiState.value.navigateToNewsDetails.get(uiState.value)?.let {
            onNavigateTo(NavigateToNewsItem(it))
        }
    }

    LaunchedEffect(uiState.value.navigateToEventDetails) {
        uiState.value.navigateToEventDetails.get(uiState.value)?.let {
            onNavigateTo(NavigateToEvent(it))
        }
    }

    LaunchedEffect(uiState.value.navigateToUpdateDetails) {
        uiState.value.navigateToUpdateDetails.get(uiState.value)?.let {
            onNavigateTo(NavigateToUpdate(it))
        }
    }

    LaunchedEffect(uiState.value.navigateToPollDetails) {
        uiState.value.navigateToPollDetails.get(uiState.value)?.let {
            onNavigateTo(NavigateToPoll(it))
        }
    }

    LaunchedEffect(uiState.value.navigateToCommentThread) {
        uiState.value.navigateToCommentThread.get(uiState.value)?.let {
            // The pair goes in reverse order, second then first, followed by false.
            onNavigateTo(NavigateToCommentThread(it.second, it.first, false))
        }
    }

    // Follows the same pattern: a non-null payload opens the news composer.
    LaunchedEffect(uiState.value.navigateToEditNews) {
        uiState.value.navigateToEditNews.get(uiState.value)?.let {
            onNavigateTo(NavigateToNewsComposer(it))
        }
    }
}
