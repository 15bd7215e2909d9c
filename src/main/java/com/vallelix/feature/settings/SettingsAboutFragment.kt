package com.vallelix.feature.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import com.vallelix.Environment
import com.vallelix.feature.updating.AppUpdateHelper
import com.vallelix.feature.updating.UpdateCheckResult
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepository
import com.vallelix.storage.repository.featuretoggle.LocalFeatureToggleRepository
import com.vallelix.storage.repository.network.NetworkRepositoryRx
import com.vallelix.storage.repository.user.UserRepository
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nl.vallelix.g4sforyou.R

/**
 * About the app: its version (and whether the store has a newer one), the network and account it
 * is signed in to, and the server it talks to.
 */
@AndroidEntryPoint
class SettingsAboutFragment : Hilt_SettingsAboutFragment() {

    @Inject
    lateinit var environment: Environment

    @Inject
    lateinit var localFeatureToggleRepository: LocalFeatureToggleRepository

    @Inject
    lateinit var featureToggleRepository: FeatureToggleRepository

    @Inject
    lateinit var networkRepository: NetworkRepositoryRx

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var sharedStorageUtils: SharedStorageUtils

    @Inject
    lateinit var appUpdateHelper: AppUpdateHelper

    @Inject
    lateinit var logger: Logger

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                VallelixTheme {
                    var networkName by remember { mutableStateOf<String?>(null) }
                    DisposableEffect(Unit) {
                        val subscription = networkRepository.observeActiveNetwork().subscribe(
                            { networkName = it.name },
                            { logger.report("No network", it, asWarning = true) },
                        )
                        onDispose { subscription.dispose() }
                    }
                    val updateStatus by produceState<Int?>(null) {
                        value = appUpdateHelper.checkForUpdate().getOrNull()?.let {
                            if (it is UpdateCheckResult.NoUpdate) R.string.SETTINGS_ABOUT_UP_TO_DATE else R.string.SETTINGS_ABOUT_UPDATE_AVAILABLE
                        }
                    }
                    SettingsPage(
                        title = stringResource(R.string.SETTINGS_ABOUT),
                        subtitle = null,
                        onBackClick = { parentFragmentManager.popBackStack() },
                    ) {
                        Column {
                            SettingsRow(
                                title = stringResource(R.string.SETTINGS_ABOUT_VERSION),
                                value = listOfNotNull(appVersion(), updateStatus?.let { stringResource(it) }).joinToString(" · "),
                            )
                            SettingsRow(title = stringResource(R.string.SETTINGS_ABOUT_NETWORK), value = networkName)
                            SettingsRow(title = stringResource(R.string.SETTINGS_ABOUT_ACCOUNT), value = userRepository.currentUser?.fullName)
                            SettingsRow(title = stringResource(R.string.SETTINGS_ABOUT_SERVER), value = environment.apiBaseUrl)
                        }
                    }
                }
            }
        }

    private fun appVersion(): String? = runCatching {
        requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
    }.onFailure { logger.report("No package info", it, asWarning = true) }.getOrNull()
}
