package com.vallelix.error

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.vallelix.module.data.model.error.ApiError
import nl.vallelix.g4sforyou.R

/**
 * Tells the user that something went wrong: in an alert on an activity, otherwise in a toast.
 */
object ErrorHandler {

    fun handleError(context: Context, error: Throwable) {
        val message = errorMessage(context, error)
        if (context is Activity && !context.isFinishing) {
            AlertDialog.Builder(context)
                .setTitle(R.string.ERROR_GENERIC_TITLE)
                .setMessage(message)
                .setPositiveButton(R.string.ALERTVIEW_BUTTON_OK, null)
                .show()
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The message an error carries, or the generic one when it has none.
     */
    fun errorMessage(context: Context, error: Throwable): String =
        when {
            error is ApiError && error.message.isNullOrBlank() -> context.getString(R.string.SOMETHING_WENT_WRONG_MSG)
            !error.message.isNullOrBlank() -> error.message!!
            else -> context.getString(R.string.SOMETHING_WENT_WRONG_MSG)
        }
}
