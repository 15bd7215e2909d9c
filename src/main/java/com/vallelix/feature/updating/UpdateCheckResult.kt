package com.vallelix.feature.updating

import com.google.android.play.core.appupdate.AppUpdateInfo

/** What the store says about a newer version of the app. */
sealed class UpdateCheckResult {
    data class UpdateAvailable(val appUpdateInfo: AppUpdateInfo) : UpdateCheckResult()
    data class UpdateInProgress(val appUpdateInfo: AppUpdateInfo) : UpdateCheckResult()
    data object NoUpdate : UpdateCheckResult()
}
