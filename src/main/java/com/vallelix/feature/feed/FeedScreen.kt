/*
 * Builds the main feed screen: FeedScreen gets its view models from Hilt, merges four banner
 * states into one, and turns UI events into navigation, analytics or view-model calls before
 * handing them to FeedScreenContent. FeedScreenContent stacks a top bar and a banner in a header
 * column above the feed list. A nested-scroll connection moves the header and the list by separate
 * offsets, bounded by the header's measured height. Feature announcements open an activity for
 * result, and only an OK result clears the latest announcement and shows a dialog leading to the
 * new-features activity.
 */
package com.vallelix.feature.feed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.ExecuteOnFirstLoad
import com.vallelix.composable.StatusBarHandler
import com.vallelix.feature.featureannouncements.FeatureAnnouncementsActivity
import com.vallelix.feature.featureannouncements.newfeatures.NewFeaturesActivity
import com.vallelix.feature.feed.banner.FeedBanner
import com.vallelix.feature.feed.list.FeedList
import com.vallelix.feature.journeys.JourneyBannerViewModel
import com.vallelix.feature.settings.dnd.DndViewModel
import com.vallelix.feature.translation.banner.AutoTranslationBannerViewModel
import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.module.data.model.domain.feed.FeedSorting
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToBrowser
import com.vallelix.ui.navigation.NavigateToGlobalSearch
import com.vallelix.ui.navigation.NavigateToJourneyCenter
import com.vallelix.ui.navigation.NavigateToPreferencesSettings
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.ui.state.banners.BannerUiState
import com.vallelix.usecase.ComposeOption
import com.vallelix.usecase.FeatureAnnouncementAvailability
import com.vallelix.usecase.kvi.Event
import com.vallelix.util.FeatureToggle
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.compositionlocal.LocalAppConfig
import com.vallelix.util.helpers.NavigationHelpers
import com.vallelix.util.ui.compose.CollapsingTopBarScrollConnection
import com.vallelix.util.ui.compose.rememberCollapsingTopBarScrollConnectionState
import com.vallelix.viewmodel.platformannouncement.PlatformAnnouncementViewModel
import kotlin.math.roundToInt
import nl.vallelix.g4sforyou.R

@Composable
fun FeedScreen(
    modifier: Modifier,
    onNavigateTo: (NavigateTo) -> Unit,
    onError: (Throwable) -> Unit = {}
) {
    // The screen must be hosted in an AppCompatActivity: the `as` cast throws if the current
    // activity is null or of another type, and the same cast is repeated for the DND view model
    // below.
    val activity = LocalActivity.current as AppCompatActivity
    val analyticsWrapper = LocalAnalyticsWrapper.current
    // Starts as false until the config flow emits, so a user click made before that navigates with
    // the profile redesign flag off.
    val isProfileRedesignEnabled by LocalAppConfig.current.isProfileRedesignEnabled().collectAsState(initial = false)

    val feedScreenViewModel = hiltViewModel<FeedScreenViewModel>()
    // Scoped to the activity as its ViewModelStoreOwner, so every composable in the same activity
    // that asks this way shares one DND instance; the other view models use the default owner.
    val dndViewModel = hiltViewModel<DndViewModel>(LocalActivity.current as AppCompatActivity)
    val platformAnnouncementViewModel = hiltViewModel<PlatformAnnouncementViewModel>()
    val journeyBannerViewModel = hiltViewModel<JourneyBannerViewModel>()
    val autoTranslationBannerViewModel = hiltViewModel<AutoTranslationBannerViewModel>()

    val feedScreenState by feedScreenViewModel.observeUiState()
    // At most one banner state comes back, or null when none applies; see the priority order in
    // rememberCombinedBannerUiState.
    val bannerUiState = rememberCombinedBannerUiState(
        autoTranslationBannerViewModel,
        platformAnnouncementViewModel,
        journeyBannerViewModel,
        dndViewModel
    )

    // A cancelled or any non-OK result returns early, so the announcement is kept and no dialog is
    // shown.
    val featureAnnouncementAlertDialogueLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@rememberLauncherForActivityResult

        // The announcement is cleared before the dialog is built, so the view model state no
        // longer carries it while the dialog is open.
        feedScreenViewModel.nullifyMostRecentAnnouncement()
        showFeatureAnnouncementAlertDialog(activity)
    }

    StatusBarHandler()
    FeedScreenContent(
        modifier = modifier,
        feedScreenState = feedScreenState,
        bannerUiState = bannerUiState,
        onUserClick = { userEid ->
            onNavigateTo(NavigateToUser(userEid = userEid, isProfileRedesignEnabled = isProfileRedesignEnabled))
        },
        onOpenSearch = {
            analyticsWrapper.logEvent(Event.SimpleEvent("Open search", null), false)
            onNavigateTo(NavigateToGlobalSearch)
        },
        onFeatureToggle = {
            showFeatureAnnouncements(
                context = activity,
                featureToggle = it,
                featureAnnouncementLauncher = featureAnnouncementAlertDialogueLauncher
            )
        },
        onComposeOption = { option ->
            NavigationHelpers.getComposeOptionNavigateTo(option)?.let(onNavigateTo)
        },
        onFeedFilterSelected = feedScreenViewModel::selectFeedFilter,
        onFeedSortingSelected = feedScreenViewModel::selectFeedSorting,
        onNavigateTo = onNavigateTo,
        onDismissAnnouncement = { platformAnnouncementViewModel.dismissAnnouncement() },
        onDisableDnd = { dndViewModel.setDndStatus(false, DateFormat.is24HourFormat(activity)) },
        onJourneyClick = {
            analyticsWrapper.logEvent(Event.SimpleEvent("[EJ] Click on journey banner"))
            onNavigateTo(NavigateToJourneyCenter)
        },
        onAutoTranslationDismiss = { autoTranslationBannerViewModel.dismiss() },
        onPreferencesClick = { onNavigateTo(NavigateToPreferencesSettings) },
        onError = onError
    )
}

@Composable
private fun FeedScreenContent(
    modifier: Modifier,
    feedScreenState: FeedScreenState,
    bannerUiState: BannerUiState?,
    onUserClick: (String) -> Unit = {},
    onOpenSearch: () -> Unit = {},
    onFeatureToggle: (FeatureToggle<FeatureAnnouncementAvailability>) -> Unit = {},
    onComposeOption: (ComposeOption) -> Unit = {},
    onFeedFilterSelected: (FeedFilter) -> Unit = {},
    onFeedSortingSelected: (FeedSorting) -> Unit = {},
    onNavigateTo: (NavigateTo) -> Unit = {},
    onDismissAnnouncement: () -> Unit = {},
    onDisableDnd: () -> Unit = {},
    onJourneyClick: () -> Unit = {},
    onAutoTranslationDismiss: () -> Unit = {},
    onPreferencesClick: () -> Unit = {},
    onError: (Throwable) -> Unit = {}
) {
    // Starts at 0 until the header is first measured, and rememberSaveable keeps the last measured
    // height across configuration changes so the collapse range is available before remeasuring.
    var headerHeightPx by rememberSaveable { mutableFloatStateOf(0f) }
    val coroutineScope = rememberCoroutineScope()
    val scrollConnectionState = rememberCollapsingTopBarScrollConnectionState(headerHeightPx, enabled = true)
    // Keyed on the state object, so a new connection is created only when
    // rememberCollapsingTopBarScrollConnectionState returns a different instance.
    val scrollConnection = remember(scrollConnectionState) {
        CollapsingTopBarScrollConnection(scrollConnectionState, coroutineScope = coroutineScope)
    }

    // Header and list are both placed at the top of this Box and overlap; only their own vertical
    // offsets from the scroll state separate them.
    Box(
        modifier = modifier
            .background(VallelixTheme.colorScheme.bgTertiaryAlt)
            .nestedScroll(scrollConnection)
    ) {
        // The lambda form of offset reads headerYOffsetPx during placement, so scroll-driven
        // offset changes move the header without recomposing it.
        Column(
            modifier = Modifier
                .offset { IntOffset(0, scrollConnectionState.headerYOffsetPx.roundToInt()) }
                // The measured header height drives how far the header can collapse
                .onSizeChanged { headerHeightPx = it.height.toFloat() }
        ) {
            FeedTopBar(
                Modifier.fillMaxWidth(),
                feedScreenState.feedFilter,
                feedScreenState.feedSorting,
                onUserClick,
                onOpenSearch,
                onFeatureToggle,
                onComposeOption,
                onFeedFilterSelected,
                onFeedSortingSelected
            )
            FeedBanner(
                Modifier.fillMaxWidth(),
                bannerUiState,
                { onNavigateTo(NavigateToBrowser(it)) },
                onDismissAnnouncement,
                onDisableDnd,
                onJourneyClick,
                onAutoTranslationDismiss,
                onPreferencesClick
            )
        }
        // The list uses its own offset from the scroll state and gets the same filter and sorting
        // as the top bar, so a selection made in the top bar reaches the list through the screen
        // state.
        FeedList(
            Modifier
                .fillMaxSize()
                .offset { IntOffset(0, scrollConnectionState.scrollableListYOffsetPx.roundToInt()) },
            feedFilter = feedScreenState.feedFilter,
            feedSorting = feedScreenState.feedSorting,
            onComposeOption = onComposeOption,
            onNavigate = onNavigateTo,
            onError = onError
        )
    }
}

@Composable
private fun rememberCombinedBannerUiState(
    autoTranslationBannerViewModel: AutoTranslationBannerViewModel,
    platformAnnouncementViewModel: PlatformAnnouncementViewModel,
    journeyBannerViewModel: JourneyBannerViewModel,
    dndViewModel: DndViewModel
): BannerUiState? {
    // Each delegated value is a Compose state, so a change in any one of the four banners
    // recomposes this function.
    val autoTranslationBannerUiState by autoTranslationBannerViewModel.observeUiState()
    val platformAnnouncementBannerUiState by platformAnnouncementViewModel.observeUiState()
    val journeyBannerUiState by journeyBannerViewModel.observeUiState()
    val dndBannerUiState by dndViewModel.observeUiState()

    // Only three of the view models are started here; DND state is only observed.
    ExecuteOnFirstLoad {
        autoTranslationBannerViewModel.load()
        platformAnnouncementViewModel.subscribe()
        journeyBannerViewModel.load()
    }

    // The chosen banner is recomputed only when one of the four observed states changes.
    return remember(
        autoTranslationBannerUiState,
        platformAnnouncementBannerUiState,
        journeyBannerUiState,
        dndBannerUiState
    ) {
        // The cast throws ClassCastException if the platform announcement view model ever emits a
        // different BannerUiState subtype.
        val hasPlatformAnnouncement =
            (platformAnnouncementBannerUiState as BannerUiState.PlatformAnnouncementUiState).platformAnnouncementUiModel != null
        // The first match wins: auto-translation, then platform announcement, then active DND,
        // then journeys. For example, a visible translation banner hides both an announcement and
        // an enabled DND. The translation case returns its nested automaticTranslationUiState
        // rather than the wrapper state.
        when {
            autoTranslationBannerUiState.isVisible -> autoTranslationBannerUiState.automaticTranslationUiState
            hasPlatformAnnouncement -> platformAnnouncementBannerUiState
            // A null dnd value compares unequal to true, so a missing DND status counts as
            // disabled.
            dndBannerUiState.dnd?.dndEnabled == true -> dndBannerUiState
            journeyBannerUiState.hasJourneys -> journeyBannerUiState
            else -> null
        }
    }
}

private fun showFeatureAnnouncements(
    context: Context,
    featureToggle: FeatureToggle<FeatureAnnouncementAvailability>,
    featureAnnouncementLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    // A disabled toggle, or an enabled one with any value other than AVAILABLE, does nothing.
    if (featureToggle is FeatureToggle.Enabled &&
        featureToggle.value == FeatureAnnouncementAvailability.AVAILABLE
    ) {
        // Launched through the result launcher so FeedScreen's callback runs when the announcement
        // activity finishes.
        featureAnnouncementLauncher.launch(FeatureAnnouncementsActivity.getIntent(context, isFromFeaturesScreen = true))
    }
}

/**
 * Not cancelable, so only the two buttons close the dialog; the negative button has a null
 * listener and just dismisses it.
 */
private fun showFeatureAnnouncementAlertDialog(context: Context) {
    // The builder is configured inside apply, and create().show() runs in the same block, so
    // nothing is returned to the caller.
    AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle).apply {
        setMessage(R.string.FEATURE_ANNOUNCEMENTS_DESCRIPTION)
        setTitle(R.string.FEATURE_ANNOUNCEMENTS_TITLE)
        setNegativeButton(R.string.NOT_NOW_BUTTON, null)
        setCancelable(false)
        setPositiveButton(R.string.TAKE_ME_THERE) { _, _ ->
            context.startActivity(NewFeaturesActivity.newIntent(context))
        }
        create().show()
    }
}

/**
 * Renders only the theme wrapper with no screen content.
 */
@Preview
@Composable
private fun Preview() {
    VallelixTheme {
    }
}
