package com.vallelix.feature.moremenu

import androidx.annotation.StringRes
import com.vallelix.ui.models.FontIconCode
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.OneShot

/** The menu tab: its entries, and where a chosen entry leads (handled once). */
data class MoreMenuState(
    val items: List<MoreMenuItemUiModel> = emptyList(),
    val isLoading: Boolean = true,
    val openUrl: OneShot<String> = OneShot.empty(),
    val navigateTo: OneShot<NavigateTo> = OneShot.empty(),
    val error: OneShot<Throwable> = OneShot.empty(),
)

/**
 * One entry of the menu: its [title] (or [titleRes] for the app's own entries), its [icon] (none
 * when the icon name is unknown) and the count of new things behind it ([badgeCount], 0 = none).
 * [entry] is what the interactor is handed when it is chosen.
 */
data class MoreMenuItemUiModel(
    val key: String,
    val title: String?,
    @StringRes val titleRes: Int?,
    val icon: FontIconCode?,
    val badgeCount: Int,
    val entry: Any,
)
