/*
 * Keeps the auto-translation switch state for the settings screen by folding interactor results
 * into PreferencesSettingsState. A toggle shows at once through ToggleApplied. OnError restores
 * the value it carries and stores the error for the screen to show.
 */
package com.vallelix.feature.settings.preferences

import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.OneShot

/**
 * Loading and off until Loaded or OnError arrives.
 */
data class PreferencesSettingsState(
    val isLoading: Boolean = true,
    val isTranslationEnabled: Boolean = false,
    val error: OneShot<Throwable> = OneShot.empty(),
)

/** The user's preferences in the settings: whether posts are translated for them automatically. */
class PreferencesSettingsViewModel(
    interactor: PreferencesSettingsInteractor,
) : CoViewModel<PreferencesSettingsAction, PreferencesSettingsResult, PreferencesSettingsState>(interactor) {

    override fun getDefaultState() = PreferencesSettingsState()

    override fun stateReducer(): (PreferencesSettingsState, PreferencesSettingsResult) -> PreferencesSettingsState =
        { state, result ->
            when (result) {
                is PreferencesSettingsResult.Loaded ->
                    state.copy(isLoading = false, isTranslationEnabled = result.userPreferencesModel.isTranslationEnabled)
                is PreferencesSettingsResult.ToggleApplied -> state.copy(isTranslationEnabled = result.enabled)
                // No change is needed, since ToggleApplied has already set the value.
                PreferencesSettingsResult.ToggleSucceeded -> state
                is PreferencesSettingsResult.OnError ->
                    state.copy(isLoading = false, isTranslationEnabled = result.isTranslationEnabled, error = OneShot(result.error))
            }
        }

    /**
     * The fragment posts this once, when its content enters composition.
     */
    fun subscribe() {
        postAction(PreferencesSettingsAction.Subscribe)
    }

    fun toggleAutoTranslation(enabled: Boolean) {
        postAction(PreferencesSettingsAction.ToggleAutoTranslation(enabled))
    }
}
