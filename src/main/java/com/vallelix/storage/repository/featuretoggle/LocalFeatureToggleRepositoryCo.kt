/*
 * Keeps local feature toggles in a state flow and derives an API version from them. The state
 * starts from JSON in shared preferences only in development builds. Save writes the preferences,
 * publishes the new model and clears the cached version.
 */
package com.vallelix.storage.repository.featuretoggle

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.vallelix.Environment
import com.vallelix.util.apiVersionsComparator
import com.vallelix.util.extractApiVersions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take

class LocalFeatureToggleRepositoryCo(
    private val context: Context,
    private val gson: Gson,
    internal val environment: Environment
) {

    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_PRIVATE
        )
    }
    /**
     * Filled once at construction; prefs is declared first so its lazy delegate exists when
     * initModel runs.
     */
    private val cache = MutableStateFlow(initModel())

    @Volatile
    internal var cachedApiVersion: String? = null

    private fun initModel(): LocalFeatureToggleModel {
        return if (environment.isDevelopmentBuild()) {
            val json = prefs.getString(PREFS_KEY, null)
            json?.let {
                gson.fromJson(it, LocalFeatureToggleModel::class.java)
            } ?: LocalFeatureToggleModel()
        } else {
            LocalFeatureToggleModel()
        }
    }

    fun getToggleFlow(): Flow<LocalFeatureToggleModel> {
        return cache.asSharedFlow().distinctUntilChanged()
    }

    fun getFirstToggleFlow(): Flow<LocalFeatureToggleModel> {
        // Gives the current model and completes, so callers get one snapshot rather than updates.
        return cache.asSharedFlow().take(1)
    }

    fun getValue(): LocalFeatureToggleModel = cache.value

    @Synchronized
    fun save(modelLocal: LocalFeatureToggleModel) {
        // Shares this object's monitor with emitApiVersion's synchronized block, so clearing and
        // recomputing the version never interleave.
        cachedApiVersion = null // Invalidate cache on save

            prefs.edit().putString(PREFS_KEY, gson.toJson(modelLocal)).apply()
        // On a MutableStateFlow, tryEmit always succeeds, and a model equal to the current one
        // reaches no collector.
        cache.tryEmit(modelLocal)
    }

    fun getApiVersion(): Flow<String> {
        // Only the first model is read, so the version reflects the state when collection starts.
        return getFirstToggleFlow().flatMapLatest { model ->
            flow<String> { emitApiVersion(this@LocalFeatureToggleRepositoryCo, model) }
        }
    }

    /**
     * Calculates the highest API version from the toggle model.
     */
    internal fun calculateApiVersion(modelLocal: LocalFeatureToggleModel): String? {
        // Gives null when nothing is extracted, which emitApiVersion replaces with its default.
        return extractApiVersions(modelLocal).maxWithOrNull(apiVersionsComparator())
    }

    companion object {
        private const val PREFS_NAME = "toggles_prefs"
        private const val PREFS_KEY = "toggles"
    }
}
