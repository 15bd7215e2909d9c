package com.vallelix.storage.repository

import android.content.Context
import android.content.SharedPreferences
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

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

    /** Stores [value] under [key] (null removes it); [getStringFlow] of that key sees it. */
    fun putString(key: String, value: String?) {
        prefs.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }

    /** The current value of [key] as a [T] (null when unset or of another type), then each change to it. */
    inline fun <reified T> getFlow(key: String): Flow<T?> = getValueFlow(key).map { it as? T }.distinctUntilChanged()

    /** The current value of [key], of whatever type it was stored as, then each change to it. */
    @PublishedApi
    internal fun getValueFlow(key: String): Flow<Any?> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, changedKey ->
            if (changedKey == null || changedKey == key) {
                trySend(sharedPreferences.all[key])
            }
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        send(prefs.all[key])
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }.conflate()
}
