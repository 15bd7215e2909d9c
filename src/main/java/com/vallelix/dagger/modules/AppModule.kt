/*
 * Builds the local database handler from the application context, the feature-toggle store, the
 * update trigger, Gson and a kotlinx Json; the class keeps no state.
 */
package com.vallelix.dagger.modules

import android.content.Context
import com.google.gson.Gson
import com.vallelix.storage.DBHandler
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.DBUpdateTrigger
import com.vallelix.storage.repository.featuretoggle.LocalFeatureToggleRepository
import kotlinx.serialization.json.Json

/** The app-wide objects that live as long as the application: the local store. */
class AppModule {

    /**
     * Each call constructs a new DBHandler, so whether the app shares one depends on how the
     * caller scopes this binding.
     */
    fun provideIDbHandler(
        applicationContext: Context,
        localFeatureToggleRepository: LocalFeatureToggleRepository,
        dbUpdateTrigger: DBUpdateTrigger,
        gson: Gson,
        json: Json
    ): IDBHandler = DBHandler(applicationContext, localFeatureToggleRepository, dbUpdateTrigger, gson, json)
}
