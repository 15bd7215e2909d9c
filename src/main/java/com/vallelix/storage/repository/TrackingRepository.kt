package com.vallelix.storage.repository

import android.content.Context
import com.google.gson.Gson
import com.vallelix.module.data.model.api.response.TrackingResponse

/** Keeps the tracking settings the API handed out with the user's consent; null forgets them. */
class TrackingRepository(
    context: Context,
    private val gson: Gson
) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun saveTrackingEntry(entry: TrackingResponse.Mixpanel?) {
        prefs.edit().putString(KEY_MIXPANEL, entry?.let(gson::toJson)).apply()
    }

    private companion object {
        const val PREFS_NAME = "tracking"
        const val KEY_MIXPANEL = "mixpanel"
    }
}
