package com.vallelix.storage.repository

import android.content.Context
import android.content.SharedPreferences
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Observes the values that [SharedStorageUtils] keeps (same preferences file), e.g.
 * `getStringFlow("network_eid")`.
 */
class SharedPreferenceRepository(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(SharedStorageUtils.PREFS_NAME, Context.MODE_PRIVATE)

    /** The current value of [key] (null when unset), then each change to it. */
    fun getStringFlow(key: String): Flow<String?> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, changedKey ->
            // A null key means the file was cleared.
            if (changedKey == null || changedKey == key) {
                trySend(sharedPreferences.getString(key, null))
            }
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        send(prefs.getString(key, null))
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }.conflate().distinctUntilChanged()
}
