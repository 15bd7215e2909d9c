/*
 * Shows a blocking update screen and steers the user toward installing a newer build of the app.
 * onCreate reads a network base URL and a test toggle once, then builds the Compose screen with
 * click callbacks that go back into this Activity. The update button asks AppUpdateHelper for the
 * update state and either starts the immediate in-app update through one shared result launcher or
 * opens the store listing. onResume repeats the check but only resumes an update that is already
 * in progress. In test mode a button clears the required-update flag in ForceUpdateManager and
 * moves on to the main screen.
 */
package com.vallelix.feature.updating.forceupdate

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.install.model.ActivityResult
import com.vallelix.extensions.startActivityOrInform
import com.vallelix.feature.updating.AppUpdateHelper
import com.vallelix.feature.updating.UpdateCheckResult
import com.vallelix.service.NavigationService
import com.vallelix.storage.repository.featuretoggle.LocalFeatureToggleRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.feature.main.NewMainActivity
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.SharedStorageUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt fills the lateinit fields below during super.onCreate, so none of them may be read before
 * that call.
 */
@AndroidEntryPoint
class ForceUpdateActivity : Hilt_ForceUpdateActivity() {

    @Inject
    lateinit var appUpdateHelper: AppUpdateHelper

    @Inject
    lateinit var networkRepositoryCo: NetworkRepositoryCo

    @Inject
    lateinit var sharedStorageUtils: SharedStorageUtils

    @Inject
    lateinit var forceUpdateManager: ForceUpdateManager

    @Inject
    lateinit var localFeatureToggleRepository: LocalFeatureToggleRepositoryCo

    private val updateActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            // No action needed here; onResume checks the update state again
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                }

                Activity.RESULT_CANCELED -> {
                }

                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                }
            }
        }

    companion object {
        /**
         * Builds the Intent that opens this screen; NavigationService.addNewTaskFlags applies the
         * same flags that clearBlockadeForTesting uses when it leaves for the main screen.
         */
        fun getIntent(context: Context) = Intent(
            context,
            ForceUpdateActivity::class.java,
        ).apply {
            NavigationService.addNewTaskFlags(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Both values are read once, so the browser button and the test unlock only reflect a
        // network or toggle change after the Activity is recreated.
        val baseUrl = getNetworkBaseUrl()
        val isTestMode = localFeatureToggleRepository.getValue().testForceUpdate

        setContent {
            VallelixTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    // Optional actions are passed as null rather than as empty lambdas: the
                    // browser callback is null when no base URL is known, and the test unlock is
                    // null unless the toggle is on.
                    ForceUpdateScreen(
                        onUpdateClick = { startUpdateFlow() },
                        onBrowserClick = baseUrl?.let { url -> { openWebsiteFallback(url) } },
                        onLinkClick = { link -> openLink(link) },
                        onTestUnlockClick = if (isTestMode) {
                            { clearBlockadeForTesting() }
                        } else {
                            null
                        },
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on first start and on every return to the foreground, including after the update
        // flow's own screen closes, so an interrupted update is picked up again.
        checkForUpdateAndResumeOnly()
    }

    /**
     * Only resumes an update that is already in progress.
     * If no update is available here, the Activity stays blocked.
     */
    private fun checkForUpdateAndResumeOnly() {
        // The coroutine is bound to the Activity's lifecycle and is cancelled when the Activity is
        // destroyed.
        lifecycleScope.launch {
            // A failed check is ignored here; the user can still press the update button, which
            // falls back to the store.
            appUpdateHelper.checkForUpdate().onSuccess { updateResult ->
                when (updateResult) {
                    // start update only when one is already in progress
                    is UpdateCheckResult.UpdateInProgress -> appUpdateHelper.requestImmediateUpdate(
                        appUpdateInfo = updateResult.appUpdateInfo,
                        launcher = updateActivityResultLauncher,
                    )

                    else -> Unit
                }
            }
        }
    }

    /**
     * Only triggers the IMMEDIATE update flow. Falls back to the Play Store when no update is available
     * or the update check fails.
     */
    private fun startUpdateFlow() {
        lifecycleScope.launch {
            // Available and in-progress results both start the immediate flow on the shared
            // launcher, so one button covers a fresh update and an interrupted one.
            appUpdateHelper.checkForUpdate().onSuccess { updateResult ->
                when (updateResult) {
                    is UpdateCheckResult.UpdateAvailable -> appUpdateHelper.requestImmediateUpdate(
                        appUpdateInfo = updateResult.appUpdateInfo,
                        launcher = updateActivityResultLauncher,
                    )

                    is UpdateCheckResult.UpdateInProgress -> appUpdateHelper.requestImmediateUpdate(
                        appUpdateInfo = updateResult.appUpdateInfo,
                        launcher = updateActivityResultLauncher,
                    )

                    is UpdateCheckResult.NoUpdate -> openPlayStoreFallback()
                }
            }.onFailure {
                // A failed check is handled like NoUpdate, so pressing the button always leads
                // somewhere.
                openPlayStoreFallback()
            }
        }
    }

    private fun openPlayStoreFallback() {
        // The market scheme only resolves when a store app is installed; without one startActivity
        // throws ActivityNotFoundException and the https listing is tried in the browser.
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")),
            )
        } catch (e: ActivityNotFoundException) {
            startActivityOrInform(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName"),
                ),
            )
        }
    }

    private fun openWebsiteFallback(url: String) {
        startActivityOrInform(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun openLink(linkText: String) {
        startActivityOrInform(Intent(Intent.ACTION_VIEW, Uri.parse("https://$linkText")))
    }

    /**
     * The active network's base URL wins; the stored last one is used only when there is no active
     * network or it has no URL. A null result leaves onBrowserClick null.
     */
    private fun getNetworkBaseUrl(): String? = networkRepositoryCo.getActiveNetwork()?.baseUrl
        ?: sharedStorageUtils.getLastNetworkBaseUrl()

    /**
     * Clears the force update blockade without actually installing an update.
     * Only offered when the test toggle is active.
     */
    private fun clearBlockadeForTesting() {
        // The flag is cleared before the main screen starts, and finish removes this screen so
        // Back cannot return to it.
        forceUpdateManager.setUpdateRequired(false)
        Toast.makeText(
            this,
            "Force update blockade cleared (dev)",
            Toast.LENGTH_SHORT,
        ).show()
        startActivity(Intent(this, NewMainActivity::class.java).apply { NavigationService.addNewTaskFlags(this) })
        finish()
    }
}
