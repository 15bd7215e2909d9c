/*
 * Wraps the store's in-app update API in two steps. checkForUpdate turns the callback-based info
 * task into a suspended call and maps it to an UpdateCheckResult. requestImmediateUpdate then
 * starts the store's immediate flow through the caller's launcher, using the AppUpdateInfo carried
 * by UpdateAvailable or UpdateInProgress.
 */
package com.vallelix.feature.updating

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.vallelix.util.Logger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Asks the store for a newer version and starts its immediate update flow. */
class AppUpdateHelper(
    private val appUpdateManager: AppUpdateManager,
    private val playServicesChecker: PlayServicesAvailabilityChecker,
    private val logger: Logger
) {

    suspend fun checkForUpdate(): Result<UpdateCheckResult> {
        // Without the store's app there is nothing to ask, so the check succeeds with NoUpdate
        // instead of failing.
        if (!playServicesChecker.isAvailable()) return Result.success(UpdateCheckResult.NoUpdate)
        return runCatching {
            // The task's listeners resume the coroutine once. A failure is rethrown here and
            // caught by runCatching, so the caller gets Result.failure after it has been logged as
            // a warning.
            val info = suspendCancellableCoroutine<AppUpdateInfo> { continuation ->
                appUpdateManager.appUpdateInfo
                    .addOnSuccessListener { continuation.resume(it) }
                    .addOnFailureListener { continuation.resumeWithException(it) }
            }
            when (info.updateAvailability()) {
                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> UpdateCheckResult.UpdateInProgress(info)
                // An update the store does not allow as immediate counts as none, because only the
                // immediate flow is ever started.
                UpdateAvailability.UPDATE_AVAILABLE ->
                    if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) UpdateCheckResult.UpdateAvailable(info)
                    else UpdateCheckResult.NoUpdate

                else -> UpdateCheckResult.NoUpdate
            }
        }.onFailure { logger.report("Update check failed", it, asWarning = true) }
    }

    fun requestImmediateUpdate(
        appUpdateInfo: AppUpdateInfo,
        launcher: ActivityResultLauncher<IntentSenderRequest>
    ) {
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            launcher,
            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
        )
    }
}
