/*
 * Reduces top-bar results into the state that a tab's top bar renders. Calling init posts an Init
 * for a tab, and the interactor then streams results that the reducer folds in one at a time. The
 * route and the network name are kept in fields because the title depends on both, and they arrive
 * in separate results.
 */
package com.vallelix.feature.main.topbar

import com.vallelix.ui.models.mappers.CommonMappers
import com.vallelix.usecase.FeatureAnnouncementAvailability
import com.vallelix.usecase.StringProvider
import com.vallelix.util.FeatureToggle
import com.vallelix.viewmodel.coroutines.CoViewModel
import nl.vallelix.g4sforyou.R

/**
 * The state of a main tab's top bar. The feed is titled with the network's name, the other tabs
 * with their own name.
 */
class MainTopBarViewModel(
    interactor: MainTopBarInteractor,
    private val commonMappers: CommonMappers,
    private val stringProvider: StringProvider,
) : CoViewModel<MainTopBarAction, MainTopBarResult, MainTopBarState>(interactor) {

    /**
     * Starts on the feed, so a network name that arrives before RouteSet still yields a feed
     * title.
     */
    private var route: MainRoute = MainRoute.Feed
    private var networkName: String? = null

    override fun getDefaultState(): MainTopBarState = MainTopBarState()

    override fun stateReducer(): (MainTopBarState, MainTopBarResult) -> MainTopBarState = { prevState, result ->
        when (result) {
            is MainTopBarResult.RouteSet -> {
                // Set before title() is called, because title() reads it. Search shows only on the
                // feed.
                route = result.route
                prevState.copy(title = title(), isShowSearch = result.route == MainRoute.Feed)
            }

            is MainTopBarResult.NetworkNameLoaded -> {
                // For example, a null name on the feed falls back to the FEED string. On other
                // tabs the name is stored but does not appear in the title.
                networkName = result.networkName
                prevState.copy(title = title())
            }

            is MainTopBarResult.UserLoaded -> prevState.copy(user = commonMappers.mapUser(result.user))

            is MainTopBarResult.ComposeOptionsLoaded -> prevState.copy(
                composeOptions = result.composeOptions,
                isShowComposeButton = result.composeOptions.isNotEmpty(),
            )

            is MainTopBarResult.FeatureAnnouncementLoaded -> prevState.copy(
                featureAnnouncement = MainTopBarState.FeatureAnnouncement(
                    featureToggle = result.featureToggle,
                    isVisible = result.featureToggle is FeatureToggle.Enabled &&
                        result.featureToggle.value == FeatureAnnouncementAvailability.AVAILABLE,
                ),
            )
        }
    }

    private fun title(): String = when (route) {
        MainRoute.Feed -> networkName ?: stringProvider.getString(R.string.FEED)
        MainRoute.Chat -> stringProvider.getString(R.string.CHAT)
        is MainRoute.News -> stringProvider.getString(R.string.NEWS)
        MainRoute.Notifications -> stringProvider.getString(R.string.NOTIFICATIONS)
        MainRoute.Menu -> stringProvider.getString(R.string.MENU_ITEM_MORE)
    }

    fun init(route: MainRoute) = postAction(MainTopBarAction.Init(route))
}
