package com.vallelix.util

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import nl.vallelix.g4sforyou.R

/**
 * Alert dialogs shown from more than one screen.
 */
object DialogUtils {

    /**
     * Asks the user to log out so the account of the network they joined can be activated;
     * [onLogout] runs when they agree. Cancelling only closes the dialog.
     */
    fun showLogoutAlertToActivateAccount(activity: AppCompatActivity, onLogout: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.ACTIVATE_ACCOUNT_LOGOUT_TITLE)
            .setMessage(R.string.ACTIVATE_ACCOUNT_LOGOUT_MESSAGE)
            .setNegativeButton(R.string.ACTION_CANCEL, null)
            .setPositiveButton(R.string.LOG_OUT) { _, _ -> onLogout() }
            .show()
    }
}
