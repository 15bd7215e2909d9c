package com.vallelix.feature.settings.preferences

import com.vallelix.viewmodel.rx.Action

sealed class PreferencesSettingsAction : Action {
    /** Load the signed-in user's preferences. */
    data object Subscribe : PreferencesSettingsAction()

    /** Turn automatic translation of posts on or off for the user. */
    data class ToggleAutoTranslation(val enabled: Boolean) : PreferencesSettingsAction()
}
