/*
 * Turns settings-screen actions into result streams: one loads user preferences, the other
 * switches auto-translation for the network id kept in shared preferences. Each handler turns a
 * failure into an OnError result rather than ending the stream. The toggle reports its new value
 * first, so its failure result carries the opposite value.
 */
package com.vallelix.feature.settings.preferences

import com.vallelix.feature.settings.preferences.PreferencesSettingsAction.Subscribe
import com.vallelix.feature.settings.preferences.PreferencesSettingsAction.ToggleAutoTranslation
import com.vallelix.feature.settings.preferences.PreferencesSettingsResult.Loaded
import com.vallelix.feature.settings.preferences.PreferencesSettingsResult.OnError
import com.vallelix.feature.settings.preferences.PreferencesSettingsResult.ToggleApplied
import com.vallelix.feature.settings.preferences.PreferencesSettingsResult.ToggleSucceeded
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.usecase.LoadUserPreferencesUseCase
import com.vallelix.usecase.UpdateTranslationPreferenceUseCase
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart

class PreferencesSettingsInteractor(
    private val loadUserPreferencesUseCase: LoadUserPreferencesUseCase,
    private val updateTranslationPreferenceUseCase: UpdateTranslationPreferenceUseCase,
    private val sharedPreferenceRepository: SharedPreferenceRepository
) : CoInteractor<PreferencesSettingsAction, PreferencesSettingsResult> {

    private fun subscribe(action: Subscribe) = flow {
        val userPreferencesModel = loadUserPreferencesUseCase.executeCo()
        // The cast widens the flow's element type so the catch block below can emit OnError into
        // the same flow.
        emit(Loaded(userPreferencesModel) as PreferencesSettingsResult)
    }.catch {
        emit(OnError(it, false))
    }

    private fun toggleAutoTranslation(action: ToggleAutoTranslation) = flow {
        // Suspends until shared preferences yield a non-null, non-blank network_eid, so the update
        // never runs with an empty id.
        val networkEid = getNetworkEidFlow().first()
        updateTranslationPreferenceUseCase.executeCo(networkEid, action.enabled)
        emit(ToggleSucceeded as PreferencesSettingsResult)
    }.onStart {
        // Emitted before the body runs, so the requested state is reported before the id lookup
        // and update finish.
        emit(ToggleApplied(action.enabled))
    }.catch {
        // Failures from the lookup or the update are reported with the reverse of the requested
        // value.
        emit(OnError(it, !action.enabled))
    }

    private fun getNetworkEidFlow() = sharedPreferenceRepository
        .getFlow<String>("network_eid")
        .filterNotNull()
        .filter { it.isNotBlank() }

    /**
     * flatMapLatest cancels an unfinished handler when a newer action of the same type arrives, so
     * a second toggle stops the first one's update.
     */
    override fun actionProcessor(action: Flow<PreferencesSettingsAction>) = merge(
        action.filterIsInstance<Subscribe>().flatMapLatest { subscribe(it) },
        action.filterIsInstance<ToggleAutoTranslation>().flatMapLatest { toggleAutoTranslation(it) },
    )
}
