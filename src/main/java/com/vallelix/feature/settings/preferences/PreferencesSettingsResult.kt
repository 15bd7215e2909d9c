package com.vallelix.feature.settings.preferences

import com.vallelix.module.data.model.domain.UserPreferencesModel
import com.vallelix.viewmodel.rx.Result

sealed class PreferencesSettingsResult : Result {
    data class Loaded(val userPreferencesModel: UserPreferencesModel) : PreferencesSettingsResult()

    /** The switch shows [enabled] at once, before the change is stored. */
    data class ToggleApplied(val enabled: Boolean) : PreferencesSettingsResult()

    data object ToggleSucceeded : PreferencesSettingsResult()

    /** Loading or storing failed; the switch goes back to [isTranslationEnabled]. */
    data class OnError(val error: Throwable, val isTranslationEnabled: Boolean) : PreferencesSettingsResult()
}
