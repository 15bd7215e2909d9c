/*
 * Results that the top-bar interactor emits while loading a tab. The view model reduces each one
 * into the part of the top-bar state it concerns: the title, the avatar, the compose options or
 * the announcement.
 */
package com.vallelix.feature.main.topbar

import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.usecase.ComposeOption
import com.vallelix.usecase.FeatureAnnouncementAvailability
import com.vallelix.util.FeatureToggle
import com.vallelix.viewmodel.rx.Result

sealed class MainTopBarResult : Result {
    data class RouteSet(val route: MainRoute) : MainTopBarResult()
    data class UserLoaded(val user: UserModel) : MainTopBarResult()
    data class NetworkNameLoaded(val networkName: String?) : MainTopBarResult()
    data class ComposeOptionsLoaded(val composeOptions: List<ComposeOption>) : MainTopBarResult()
    data class FeatureAnnouncementLoaded(
        val featureToggle: FeatureToggle<FeatureAnnouncementAvailability>,
    ) : MainTopBarResult()
}
