/*
 * Builds the settings screen in Compose inside the fragment's view. The page draws on three
 * sources: the preferences state from PreferencesSettingsViewModel, the network name from
 * GetNetworkUseCase, and the auto-translation toggle from the feature toggle repository. The view
 * model starts at its default state, so it must be told to subscribe when the content is first
 * composed; only then do the loaded preferences replace the defaults. Flipping the switch logs an
 * analytics event first and then posts the change to the view model. Errors that the state carries
 * are passed to ErrorHandler.
 */
package com.vallelix.feature.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.vallelix.feature.settings.preferences.PreferencesSettingsViewModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.usecase.GetNetworkUseCase
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.usecase.kvi.Event
import com.vallelix.util.SharedStorageUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import nl.vallelix.g4sforyou.R

/**
 * The user's settings: their preferences (automatic translation of posts, where the network has
 * it) and the page about the app.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    @Inject
    lateinit var sharedStorageUtils: SharedStorageUtils

    @Inject
    lateinit var getNetworkUseCase: GetNetworkUseCase

    @Inject
    lateinit var analyticsWrapper: AnalyticsWrapper

    @Inject
    lateinit var featureToggleRepositoryCo: FeatureToggleRepositoryCo

    /**
     * Scoped to this fragment through viewModels(), so it lives as long as the fragment does.
     */
    private val preferencesViewModel: PreferencesSettingsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                VallelixTheme {
                    // Collected inside setContent, so each new state recomposes the page.
                    // isLoading starts as true, which keeps the switch disabled until the
                    // preferences arrive.
                    val state by preferencesViewModel.observeUiState()
                    // remember keeps one flow across recompositions; without it, every
                    // recomposition would build and collect a new flow. The subtitle stays null
                    // until the first network is emitted.
                    val networkName by remember { getNetworkUseCase.execute().map { it.name } }.collectAsState(null)
                    val isAutoTranslationEnabled by remember {
                        // The initial value is false, so the translation row stays hidden until
                        // the toggles emit true.
                        featureToggleRepositoryCo.getCombinedTogglesFlow().map { it.isAutoTranslationEnabled }
                    }.collectAsState(false)
                    // Keyed on Unit, so the Subscribe action is posted once when the content
                    // enters composition, not on every recomposition.
                    LaunchedEffect(Unit) { preferencesViewModel.subscribe() }
                    // Runs again whenever the error OneShot changes. get(state) yields a throwable
                    // or null, and only a non-null throwable reaches the ErrorHandler.
                    LaunchedEffect(state.error) {
                        state.error.get(state)?.let { com.vallelix.error.ErrorHandler.handleError(requireContext(), it) }
                    }
                    SettingsPage(
                        title = stringResource(R.string.SETTINGS_TITLE),
                        subtitle = networkName,
                        onBackClick = { parentFragmentManager.popBackStack() },
                    ) {
                        Column {
                            if (isAutoTranslationEnabled) {
                                // checked follows the state, and ToggleApplied updates that state
                                // at once. The analytics event is logged before the toggle is
                                // posted.
                                SettingsSwitchRow(
                                    title = stringResource(R.string.SETTINGS_AUTO_TRANSLATION),
                                    description = stringResource(R.string.SETTINGS_AUTO_TRANSLATION_DESCRIPTION),
                                    checked = state.isTranslationEnabled,
                                    enabled = !state.isLoading,
                                    onCheckedChange = { enabled ->
                                        analyticsWrapper.logEvent(
                                            Event.SimpleEvent(EVENT_AUTO_TRANSLATION, mapOf(PARAM_ENABLED to enabled))
                                        )
                                        preferencesViewModel.toggleAutoTranslation(enabled)
                                    },
                                )
                            }
                            // Opens SettingsAboutFragment above the current content with the same
                            // helper that show uses.
                            SettingsRow(
                                title = stringResource(R.string.SETTINGS_ABOUT),
                                onClick = { showAboveContent(requireActivity(), SettingsAboutFragment()) },
                            )
                        }
                    }
                }
            }
        }

    companion object {
        /**
         * The analytics event name and its parameter key for the switch; enabled carries the new
         * position.
         */
        private const val EVENT_AUTO_TRANSLATION = "settings_auto_translation"
        private const val PARAM_ENABLED = "enabled"

        /** Opens the settings above what [activity] shows. */
        fun show(activity: FragmentActivity) = showAboveContent(activity, SettingsFragment())
    }
}
