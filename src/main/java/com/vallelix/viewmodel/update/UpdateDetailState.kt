/*
 * Holds what the update details screen shows: the mapped update, null until it is loaded, the
 * refresh indicator, and one-time navigation and snackbar events.
 */
package com.vallelix.viewmodel.update

import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.models.UpdateTileUiModel
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.OneShot

data class UpdateDetailState(
    val update: UpdateTileUiModel? = null,
    val isRefreshing: Boolean = false,
    val navigateTo: OneShot<NavigateTo> = OneShot.empty(),
    val showSnackbar: OneShot<SnackbarData> = OneShot.empty(),
)
