/*
 * Checks for the store by asking the package manager whether its package is installed.
 */
package com.vallelix.feature.updating

import android.content.Context
import android.content.pm.PackageManager

/** Tells whether the store that delivers in-app updates is on the device. */
interface PlayServicesAvailabilityChecker {
    fun isAvailable(): Boolean
}

class DefaultPlayServicesAvailabilityChecker(private val context: Context) : PlayServicesAvailabilityChecker {

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, which maps to false. Any
     * other exception propagates to the caller.
     */
    override fun isAvailable(): Boolean = try {
        context.packageManager.getPackageInfo(PLAY_STORE_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private companion object {
        const val PLAY_STORE_PACKAGE = "com.android.vending"
    }
}
