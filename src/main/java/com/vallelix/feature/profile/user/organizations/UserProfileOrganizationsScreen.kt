/*
 * Shows the organizations tied to a user as a scrollable list of tappable rows under a top bar
 * with a back action. The public screen gets a Hilt view model, reads its UI state and passes the
 * user id and type to it once. It hands that state to a stateless content composable, which draws
 * the list and turns taps into navigation events for the caller. Keeping the content apart from
 * the view model lets the preview draw it from a state built by hand.
 */
package com.vallelix.feature.profile.user.organizations

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.ExecuteOnFirstLoad
import com.vallelix.composable.topbar.BasicCenterAlignedTopBar
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.feature.profile.user.UserOrganizationsType
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToGroup
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compositionlocal.LocalAppConfig
import com.vallelix.util.compositionlocal.LocalStatusBarStyle
import com.vallelix.util.compositionlocal.StatusBarStyle
import nl.vallelix.g4sforyou.R

@Composable
fun UserProfileOrganizationsScreen(userEid: String, type: UserOrganizationsType, onNavigateTo: (NavigateTo) -> Unit) {
    // The view model comes from the surrounding view-model store owner, so the same instance and
    // its loaded state survive recomposition.
    val model = hiltViewModel<UserProfileOrganizationsViewModel>()
    val state by model.observeUiState()

    val statusBarConfig = LocalStatusBarStyle.current
    // The shared status bar style is written once, when the screen enters composition. It is not
    // written again on later recompositions.
    LaunchedEffect(Unit) { statusBarConfig.value = StatusBarStyle.LIGHT_ADAPTIVE }

    // Load the user's organizations only once for this screen
    ExecuteOnFirstLoad { model.init(userEid, type) }
    UserOrganizationsScreenContent(state = state, onNavigateTo = onNavigateTo)
}

@Composable
private fun UserOrganizationsScreenContent(state: UserOrganizationsState, onNavigateTo: (NavigateTo) -> Unit = {}) {
    // The flag starts as false until the config flow emits. A tap before that first emission opens
    // the group with the flag off.
    val isGroupProfileRedesignEnabled by LocalAppConfig.current.isGroupProfileRedesignEnabled().collectAsState(false)
    Scaffold(
        topBar = {
            BasicCenterAlignedTopBar(
                title = { Text(
                    text = state.title ?: "",
                    color = VallelixTheme.colorScheme.textPrimary,
                    style = VallelixTheme.typography.textSmSemibold
                ) },
                onBackClick = { onNavigateTo(CloseScreen) }
            )
        },
        containerColor = VallelixTheme.colorScheme.bgPrimaryAlt,
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentPadding = PaddingValues(horizontal = VallelixTheme.spacing.spacingXl, vertical = VallelixTheme.spacing.spacingMd),
            verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingLg)
        ) {
            // Rows are keyed by eid, so Compose keeps each row's identity when the list changes,
            // and every eid in the list must be unique.
            items(state.organizations, key = { it.eid }) { model ->
                OrganizationItem(model = model) {
                    // The tapped row's eid and the current redesign flag go to the caller, which
                    // decides how to open the group.
                    onNavigateTo(NavigateToGroup(model.eid, isGroupProfileRedesignEnabled))
                }
            }
        }
    }
}

@Composable
private fun OrganizationItem(model: UserProfileOrganizationUiModel, onClick: () -> Unit) {
    // The whole row is the tap target, so taps on the icon, the text or the chevron all fire the
    // same click.
    Row(
        modifier = Modifier.clickableNoRipple(onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd)
    ) {
        // A 48 dp circular outline holds a 24 dp icon, which is centred inside it.
        Box(
            modifier = Modifier
                .size(48.dp)
                .border(0.5.dp, VallelixTheme.colorScheme.borderPrimary, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The null content description marks the icon as decorative, so only the texts
            // describe the row.
            Icon(
                painter = painterResource(model.iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = VallelixTheme.colorScheme.fgSecondary
            )
        }
        // Weight 1f gives the text column all the width the icon and chevron leave. This pushes
        // the chevron to the row's end edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = model.name,
                color = VallelixTheme.colorScheme.textPrimary,
                style = VallelixTheme.typography.textSmMedium
            )
            Text(
                text = model.membersCountText,
                color = VallelixTheme.colorScheme.textQuarterary,
                style = VallelixTheme.typography.textXsRegular
            )
        }
        // A fixed 20 dp box keeps the 10 dp high chevron centred and lined up from row to row.
        Box(modifier = Modifier.size(20.dp).align(Alignment.CenterVertically), contentAlignment = Alignment.Center) {
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.height(10.dp),
                tint = VallelixTheme.colorScheme.fgSecondary
            )
        }
    }
}

@ThemePreview
@Composable
private fun UserOrganizationsScreenPreview() {
    VallelixTheme {
        // The preview uses an empty list, so it draws only the top bar and background.
        UserOrganizationsScreenContent(
            state = UserOrganizationsState(
                title = "Organizations you are in common",
                organizations = listOf()
            )
        )
    }
}
