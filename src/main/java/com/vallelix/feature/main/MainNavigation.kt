/*
 * Builds the main root destination of the navigation graph and wires its shared pieces. An
 * activity-scoped MainViewModel supplies a MainState, an ErrorHandler owns the snackbar, and a
 * Scaffold hosts the bottom bar and the tab content. HandleOneShots turns one-shot fields of the
 * state into side effects: external navigation, errors, network checks and stream events.
 * handleNavigateTo is the shared router that the tab content classes call for in-app navigation.
 */
package com.vallelix.feature.main

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import com.vallelix.composable.navigation.BottomBarNavController
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.extensions.composableNoTransition
import com.vallelix.feature.main.topbar.MainRootRoute
import com.vallelix.feature.main.topbar.MainRoute
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.error.ApiError
import com.vallelix.ui.composable.snackbar.SnackbarAction
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.navigation.Feed
import com.vallelix.ui.navigation.JoinNetwork
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToAlertsList
import com.vallelix.ui.navigation.NavigateToBrowser
import com.vallelix.ui.navigation.NavigateToNewsList
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.util.DialogUtils
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.compositionlocal.LocalAppConfig
import com.vallelix.util.handlers.ErrorHandler
import com.vallelix.util.helpers.NavigationHelpers
import nl.vallelix.g4sforyou.R

fun NavGraphBuilder.mainRouteGraph(
    rootNavController: RootNavController,
    bottomBarNavController: BottomBarNavController,
    onJoinNewNetwork: (JoinNetwork) -> Unit = {},
    onCheckPreCondition: (NetworkResponse?) -> Unit,
) {
    composableNoTransition<MainRootRoute> {
        // The destination must be hosted in an activity, or the !! throws. The later casts also
        // require that activity to be a NewMainActivity.
        val activity = LocalActivity.current!!
        // Passing the activity as the store owner scopes MainViewModel to the activity rather than
        // to this back stack entry. The same instance therefore survives leaving and re-entering
        // this destination.
        val viewModel = hiltViewModel<MainViewModel>(activity as ViewModelStoreOwner)
        val state by viewModel.observeUiState()
        val analytics = LocalAnalyticsWrapper.current
        val appConfig = LocalAppConfig.current
        // The flag starts as false until the config flow emits. The State object itself, not its
        // value, is handed to mainContent.
        val isStreamChatEnabled = appConfig.isStreamChatEnabled.collectAsState(false)

        // A keyless remember builds the ErrorHandler once for as long as this destination stays in
        // composition. Its snackbarState keeps the same identity across recompositions.
        val errorHandler = remember {
            ErrorHandler(activity, (activity as NewMainActivity).navigationService)
        }
        val snackbarState = errorHandler.snackbarState
        // A null error does nothing. For an ApiError that needs a retry, the snackbar state is
        // copied after the handler reports the error, with a Retry action added. That action
        // reruns viewModel.init() and then resets the snackbar to a fresh SnackbarState.
        val onError: (Throwable?) -> Unit = remember(errorHandler, snackbarState, activity, viewModel) {
            { error ->
                error?.let {
                    errorHandler.handleError(it)
                    if (it is ApiError && errorHandler.isRetryRequired(it)) {
                        snackbarState.value = snackbarState.value.copy(
                            action = SnackbarAction(
                                label = activity.getString(R.string.RETRY_BUTTON_TITLE),
                                onClick = {
                                    viewModel.init()
                                    errorHandler.snackbarState.value = SnackbarState()
                                },
                            ),
                        )
                    }
                }
            }
        }
        // Keyed on visibility, so each show or hide cancels the running observer and starts
        // observeSnackbar again on the same state.
        LaunchedEffect(snackbarState.value.isVisible) {
            errorHandler.observeSnackbar(snackbarState)
        }

        Scaffold(
            bottomBar = { mainBottomBar(rootNavController, bottomBarNavController, isStreamChatEnabled.value, state) },
        ) { paddingValues ->
            mainContent(
                paddingValues,
                rootNavController,
                bottomBarNavController,
                analytics,
                onError,
                isStreamChatEnabled,
                snackbarState,
            )
        }
        HandleOneShots(
            state = state,
            activity = activity,
            rootNavController = rootNavController,
            bottomBarNavController = bottomBarNavController,
            onJoinNewNetwork = onJoinNewNetwork,
            onCheckPreCondition = onCheckPreCondition,
            streamUserConnected = { viewModel.listenStreamBadgeCounts() },
            onError = onError,
        )
    }
}

/**
 * Turns the one-shot fields of MainState into effects. Each LaunchedEffect is keyed on its field
 * object, so it runs once per new instance of that field. It acts only when get(state) returns
 * non-null.
 */
@Composable
private fun HandleOneShots(
    state: MainState,
    activity: Activity,
    rootNavController: RootNavController,
    bottomBarNavController: BottomBarNavController,
    onJoinNewNetwork: (JoinNetwork) -> Unit = {},
    onCheckPreCondition: (NetworkResponse?) -> Unit,
    streamUserConnected: () -> Unit = {},
    onError: (Throwable?) -> Unit,
) {
    val analytics: AnalyticsWrapper = LocalAnalyticsWrapper.current

    LaunchedEffect(state.externalNavigation) {
        // The value is destructured, and its first component is taken as the NavigateTo target.
        state.externalNavigation.get(state)?.let { (navigateTo) ->
            handleExternalNavigation(
                navigateTo,
                activity,
                rootNavController,
                bottomBarNavController,
                analytics,
                onJoinNewNetwork,
            )
        }
    }

    LaunchedEffect(state.pushMessageFailed) {
        if (state.pushMessageFailed.get(state) != null) {
            // This is a NOT_FOUND error with a localized message. It goes through
            // com.vallelix.error.ErrorHandler, not through the snackbar path.
            val error = ApiError(ApiError.Code.NOT_FOUND, null, activity.getString(R.string.ERROR_FAILED_TO_LOAD_MESSAGE))
            com.vallelix.error.ErrorHandler.handleError(activity as NewMainActivity, error)
        }
    }

    LaunchedEffect(state.network) {
        state.network.get(state)?.let { onCheckPreCondition(it) }
    }

    // Through the caller's lambda, this starts viewModel.listenStreamBadgeCounts() each time a new
    // non-null connection event arrives.
    LaunchedEffect(state.streamUserConnected) {
        if (state.streamUserConnected.get(state) != null) streamUserConnected()
    }

    // Errors from the state take the same path as screen errors, including the Retry action for
    // retryable ApiErrors.
    LaunchedEffect(state.error) {
        state.error.get(state)?.let { onError(it) }
    }
}

/**
 * Draws a full-width strip exactly as tall as the top status bar inset, filled with the brand
 * secondary colour.
 */
@Composable
internal fun StatusBar() {
    Spacer(
        Modifier
            .fillMaxWidth()
            .windowInsetsTopHeight(WindowInsets.statusBars)
            .background(VallelixTheme.colorScheme.bgBrandSecondarySolid),
    )
}

/**
 * Routes navigation that arrives from outside the screens. Alerts open the Notifications tab, and
 * JoinNetwork shows the logout dialog. NavigateToBrowser returns without navigating. Any other
 * target falls through to NavigationHelpers.handleNavigateTo, with the activity as context.
 */
private fun handleExternalNavigation(
    navigateTo: NavigateTo,
    activity: Activity,
    rootNavController: RootNavController,
    bottomBarNavController: BottomBarNavController,
    analytics: AnalyticsWrapper,
    onJoinNewNetwork: (JoinNetwork) -> Unit = {},
) {
    // The dialog opens only when the activity is an AppCompatActivity; otherwise nothing happens.
    // The JoinNetwork check is repeated inside the callback because the smart cast from the when
    // branch does not reach this local function.
    fun handleActivateAccount() {
        if (activity is AppCompatActivity) {
            DialogUtils.showLogoutAlertToActivateAccount(activity) {
                if (navigateTo is JoinNetwork) {
                    onJoinNewNetwork(navigateTo)
                }
            }
        }
    }

    // Every handled branch returns early, so only targets matched by else reach the generic helper
    // below.
    when (navigateTo) {
        NavigateToAlertsList -> {
            NavigationHelpers.navigateMainRoute(
                MainRoute.Notifications,
                rootNavController,
                bottomBarNavController,
            )
            return
        }

        is JoinNetwork -> {
            handleActivateAccount()
            return
        }

        is NavigateToBrowser -> {
            return
        }

        else -> Unit
    }
    // Anything else goes through the generic navigation helper
    NavigationHelpers.handleNavigateTo(activity, rootNavController.controller, navigateTo, analytics)
}

/**
 * Routes navigation requests raised inside the tab screens. News list and feed targets switch the
 * bottom-bar tab through navigateMainRoute, and the news filter is carried into MainRoute.News.
 * Every other target goes to the generic helper, which uses the root controller's own context
 * instead of an activity.
 */
internal fun handleNavigateTo(
    navigateTo: NavigateTo,
    rootNavController: RootNavController,
    bottomBarNavController: BottomBarNavController,
    analytics: AnalyticsWrapper,
) {
    when (navigateTo) {
        is NavigateToNewsList -> NavigationHelpers.navigateMainRoute(
            MainRoute.News(navigateTo.filterType),
            rootNavController,
            bottomBarNavController,
        )

        is Feed -> NavigationHelpers.navigateMainRoute(
            MainRoute.Feed,
            rootNavController,
            bottomBarNavController,
        )

        else -> NavigationHelpers.handleNavigateTo(
            rootNavController.controller.context,
            rootNavController.controller,
            navigateTo,
            analytics,
        )
    }
}
