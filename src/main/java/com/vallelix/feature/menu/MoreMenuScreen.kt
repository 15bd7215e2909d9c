/*
 * Renders the menu tab: the main top bar above the menu entries from its own view model, with a
 * spinner while the first load runs and an empty message when there are no entries. Entry taps go
 * to the menu view model. Its openUrl, navigateTo and error events are consumed in effects and
 * handed to the activity-scoped main view model, the browser or the error handler. Because the
 * main view model is taken from the activity, it is the instance the main screen also uses.
 */
package com.vallelix.feature.menu

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.BadgeCount
import com.vallelix.error.ErrorHandler
import com.vallelix.feature.main.MainTopBar
import com.vallelix.feature.main.MainViewModel
import com.vallelix.feature.main.topbar.MainRoute
import com.vallelix.feature.moremenu.MoreMenuItemUiModel
import com.vallelix.feature.moremenu.MoreMenuViewModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.navigation.NavigateToBrowser
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.util.compositionlocal.LocalAppConfig
import com.vallelix.util.helpers.NavigationHelpers
import nl.vallelix.g4sforyou.R

/**
 * The menu tab: the main top bar over the network's menu. A chosen entry is opened by the main
 * screen (its link handling or its navigation), which this screen reaches through the activity's
 * [MainViewModel].
 */
@Composable
fun MoreMenuScreen(modifier: Modifier) {
    // Scoped to the current ViewModelStoreOwner, unlike the main view model below.
    val viewModel: MoreMenuViewModel = hiltViewModel()
    val state by viewModel.observeUiState()
    // The cast gives access to the activity's view-model store. It throws if the hosting activity
    // is not a ComponentActivity.
    val mainViewModel: MainViewModel = hiltViewModel(LocalActivity.current as ComponentActivity)
    val context = LocalContext.current
    // Starts as false, so an avatar tap before the config flow first emits passes false.
    val isProfileRedesignEnabled = LocalAppConfig.current.isProfileRedesignEnabled().collectAsState(false)

    // Keyed on Unit, so init runs once when this screen enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.init()
    }

    // Keyed on the event object, so a new event re-runs the effect. When get returns null, nothing
    // is handed on.
    LaunchedEffect(state.openUrl) {
        state.openUrl.get(state)?.let(mainViewModel::handleNavigationFromUrl)
    }

    LaunchedEffect(state.navigateTo) {
        // The main screen does not open web pages: the menu opens those itself.
        state.navigateTo.get(state)?.let {
            // Every destination other than a browser link goes through the main view model's
            // stream-chat navigation handler, whatever its kind.
            if (it is NavigateToBrowser) NavigationHelpers.openUrl(context, it.url) else mainViewModel.handleStreamChatNavigation(it)
        }
    }

    LaunchedEffect(state.error) {
        state.error.get(state)?.let { ErrorHandler.handleError(context, it) }
    }

    Column(modifier = modifier) {
        MainTopBar(
            route = MainRoute.Menu,
            onAvatarClick = { userEid ->
                mainViewModel.handleStreamChatNavigation(NavigateToUser(userEid, isProfileRedesignEnabled.value))
            },
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) {
            // The spinner shows only while loading with no items, so a reload keeps existing
            // entries on screen. An empty list that is not loading shows the menu_empty text
            // instead.
            when {
                state.isLoading && state.items.isEmpty() ->
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))

                state.items.isEmpty() -> Text(
                    text = stringResource(R.string.menu_empty),
                    style = VallelixTheme.typography.textMdRegular,
                    color = VallelixTheme.colorScheme.fgSecondary,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(24.dp),
                )

                else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Each entry is followed by a divider, the last one included.
                    items(state.items) { item ->
                        MoreMenuItem(item = item, onClick = { viewModel.onItemClick(item) })
                        HorizontalDivider(color = VallelixTheme.colorScheme.borderSecondary)
                    }
                }
            }
        }
    }
}

@Composable
private fun MoreMenuItem(
    item: MoreMenuItemUiModel,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.Center) {
            // Entries without an icon still keep the 24 dp box, so all titles line up.
            item.icon?.let { icon ->
                Text(
                    text = icon.unicode,
                    fontFamily = FontFamily(Font(icon.iconFontRes)),
                    fontSize = 18.sp,
                    color = VallelixTheme.colorScheme.fgSecondary,
                )
            }
        }
        // A title given directly wins over the resource title. With neither, the row shows empty
        // text.
        Text(
            text = item.title ?: item.titleRes?.let { stringResource(it) }.orEmpty(),
            style = VallelixTheme.typography.textMdMedium,
            color = VallelixTheme.colorScheme.fgPrimary,
            modifier = Modifier.weight(1f),
        )
        // A count of zero or below shows no badge.
        if (item.badgeCount > 0) {
            BadgeCount(count = item.badgeCount)
        }
    }
}
