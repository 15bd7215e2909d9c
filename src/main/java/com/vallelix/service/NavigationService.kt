package com.vallelix.service

import android.content.Intent
import com.vallelix.storage.IDBHandler
import com.vallelix.util.SharedStorageUtils

/**
 * Moves the app between networks and screens at the level of the whole app: switching to another
 * network drops what was kept for the previous one, and intents that restart the app's flow open
 * in a task of their own.
 */
class NavigationService(
    private val sharedStorageUtils: SharedStorageUtils,
    private val dbHandler: IDBHandler
) {

    /**
     * Makes [networkEid] the active network and clears the local store, so nothing of the
     * previous network is shown in the new one.
     */
    fun setNetworkEidAndClearState(networkEid: String) {
        sharedStorageUtils.setNetworkEid(networkEid)
        dbHandler.clear()
    }

    companion object {
        /** Starts the intent's activity as the root of a new task, closing the current one. */
        @JvmStatic
        fun addNewTaskFlags(intent: Intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }
}
