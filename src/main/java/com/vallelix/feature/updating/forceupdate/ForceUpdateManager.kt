package com.vallelix.feature.updating.forceupdate

import android.content.Context
import com.vallelix.feature.updating.AppUpdateHelper
import com.vallelix.feature.updating.UpdateCheckResult
import com.vallelix.storage.repository.featuretoggle.LocalFeatureToggleRepositoryCo
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils
import java.time.Clock

/** Keeps whether the app must be updated before it can be used. */
class ForceUpdateManager(
    context: Context,
    private val sharedStorageUtils: SharedStorageUtils,
    private val localFeatureToggleRepository: LocalFeatureToggleRepositoryCo,
    private val logger: Logger,
    private val clock: Clock
) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun setUpdateRequired(required: Boolean) {
        prefs.edit().putBoolean(KEY_UPDATE_REQUIRED, required).apply()
    }

    /**
     * Decides at the program's start whether the app must be updated before it can be used, while the local update
     * check is on: an update that the store lets the app install at once makes it required, none lifts that, and
     * when the store can't be asked the last decision stands.
     */
    suspend fun isUpdateRequired(appUpdateHelper: AppUpdateHelper): Boolean {
        if (!localFeatureToggleRepository.getValue().updateCheck) return false
        appUpdateHelper.checkForUpdate().onSuccess { setUpdateRequired(it !is UpdateCheckResult.NoUpdate) }
        return prefs.getBoolean(KEY_UPDATE_REQUIRED, false)
    }

    private companion object {
        const val PREFS_NAME = "force_update"
        const val KEY_UPDATE_REQUIRED = "update_required"
    }
}
