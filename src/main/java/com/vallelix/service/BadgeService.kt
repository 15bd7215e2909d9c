package com.vallelix.service

import android.content.Context
import com.vallelix.module.data.model.api.response.NetworkResponse

/**
 * Keeps the number of unread items (alerts and conversations) that each network reports for a
 * signed-in account, the count an app badge shows.
 */
class BadgeService(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Takes the unread counts that [network] reports for the account [userAccountId]. */
    fun init(userAccountId: String, network: NetworkResponse) {
        val counts = network.endUserMetaData
        prefs.edit()
            .putInt("$userAccountId/${network.eid}", counts.numUnreadAlertsCoalesced + counts.numUnreadConversations)
            .apply()
    }

    private companion object {
        const val PREFS_NAME = "badges"
    }
}
