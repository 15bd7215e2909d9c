package com.vallelix.feature.profile.user.details

import com.vallelix.ui.models.UserProfileUiModel
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.OneShot

/**
 * The details screen: the user, and the network's names for business units and local departments
 * (null: the screen's own labels).
 */
data class UserProfileDetailsState(
    val user: UserProfileUiModel? = null,
    val isLoading: Boolean = false,
    val businessUnitLabel: String? = null,
    val localDepartmentsLabel: String? = null,
    val navigateTo: OneShot<NavigateTo> = OneShot.empty(),
)
