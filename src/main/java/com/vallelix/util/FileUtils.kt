package com.vallelix.util

import android.app.Activity
import android.content.Intent

/** The system pickers that the composers open to attach images, videos and files. */
object FileUtils {
    /** The request code of [dispatchChooseFileIntentWithResult]. */
    const val REQUEST_CODE_CHOOSE_FILE = 401

    /** The request code of [dispatchChooseImageIntentWithResult]. */
    const val REQUEST_CODE_CHOOSE_IMAGE = 403

    /** The request code of [dispatchChooseVideoIntentWithResult]. */
    const val REQUEST_CODE_CHOOSE_VIDEO = 405

    /** An intent that lets the user pick one openable file of any type. */
    @JvmStatic
    fun createChooseFileIntentWithResult(activity: Activity): Intent =
        Intent.createChooser(chooseIntent("*/*"), null)

    /** Opens the picker for one image; the result comes back with [REQUEST_CODE_CHOOSE_IMAGE]. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun dispatchChooseImageIntentWithResult(activity: Activity) =
        activity.startActivityForResult(Intent.createChooser(chooseIntent("image/*"), null), REQUEST_CODE_CHOOSE_IMAGE)

    /** Opens the picker for one video; the result comes back with [REQUEST_CODE_CHOOSE_VIDEO]. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun dispatchChooseVideoIntentWithResult(activity: Activity) =
        activity.startActivityForResult(Intent.createChooser(chooseIntent("video/*"), null), REQUEST_CODE_CHOOSE_VIDEO)

    /** Opens the picker for one file; the result comes back with [REQUEST_CODE_CHOOSE_FILE]. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun dispatchChooseFileIntentWithResult(activity: Activity) =
        activity.startActivityForResult(createChooseFileIntentWithResult(activity), REQUEST_CODE_CHOOSE_FILE)

    private fun chooseIntent(mimeType: String) = Intent(Intent.ACTION_GET_CONTENT)
        .setType(mimeType)
        .addCategory(Intent.CATEGORY_OPENABLE)
}
