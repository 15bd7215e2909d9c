package com.vallelix.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import nl.vallelix.g4sforyou.R

/**
 * Run-time permission checks. An `ensure...` call answers whether the permission is held and, if
 * it is not, asks the user for it from the activity (the answer arrives in the activity's
 * onRequestPermissionsResult with [REQUEST_CODE_CAMERA] or [REQUEST_CODE_STORAGE]).
 */
object PermissionUtil {

    const val REQUEST_CODE_CAMERA = 201
    const val REQUEST_CODE_STORAGE = 202

    /** Application context of the last check, for the messages that follow a request. */
    private var appContext: Context? = null

    @JvmStatic
    fun hasCameraPermission(context: Context?): Boolean = isGranted(context, Manifest.permission.CAMERA)

    @JvmStatic
    fun ensureCameraPermission(context: Context?): Boolean =
        ensurePermission(context, Manifest.permission.CAMERA, REQUEST_CODE_CAMERA)

    /**
     * Writing a download to shared storage needs the storage permission only before Android 10.
     */
    @JvmStatic
    fun ensureStoragePermission(context: Context?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true
        return ensurePermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_STORAGE)
    }

    @JvmStatic
    fun showMessagePermissionGranted() = showMessage(R.string.permission_granted)

    @JvmStatic
    fun showMessagePermissionDenied() = showMessage(R.string.permission_denied)

    private fun ensurePermission(context: Context?, permission: String, requestCode: Int): Boolean {
        if (isGranted(context, permission)) return true
        context?.findActivity()?.let { activity ->
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }
        return false
    }

    private fun isGranted(context: Context?, permission: String): Boolean {
        if (context == null) return false
        appContext = context.applicationContext
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun showMessage(messageRes: Int) {
        appContext?.let { Toast.makeText(it, messageRes, Toast.LENGTH_SHORT).show() }
    }

    private tailrec fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
