package com.vallelix.util.helper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.vallelix.util.FileHelper
import java.io.File

/**
 * Builds the intent that lets the camera app take a photo, and remembers the file the photo is
 * written to ([destinationFile]), so the result can be read once the camera returns. The files
 * are kept in [FileHelper.fileProviderImagesDir] and shared with the camera app through the app's
 * file provider.
 */
class CaptureImageIntentHolder {

    private var file: File? = null

    /** The file the last capture intent writes its photo to; null before one was created. */
    @get:JvmName("destinationFileOrNull")
    val destinationFile: File?
        get() = file

    /** The same as [destinationFile]. */
    fun getDestinationFile(): File? = file

    /** A new camera intent that writes its photo to a new file, which becomes [destinationFile]. */
    fun createCaptureIntent(context: Context): Intent {
        val dir = FileHelper.fileProviderImagesDir(context).apply { mkdirs() }
        val photo = File.createTempFile("capture_", ".jpg", dir)
        file = photo
        val uri = FileProvider.getUriForFile(context, authority(context), photo)
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    /** Forgets the destination file, e.g. after the capture was cancelled. */
    fun clear() {
        file = null
    }

    /** Keeps [destinationFile] in [outState], so that it outlives the activity while the camera app is open. */
    fun saveState(outState: Bundle) {
        outState.putString(STATE_DESTINATION_FILE, file?.absolutePath)
    }

    /** Takes back the [destinationFile] that [saveState] kept in [savedState]. */
    fun restoreState(savedState: Bundle) {
        file = savedState.getString(STATE_DESTINATION_FILE)?.let(::File)
    }

    companion object {
        private const val STATE_DESTINATION_FILE = "CaptureImageIntentHolder.destinationFile"

        /** The authority of the app's file provider (declared in the manifest). */
        fun authority(context: Context) = "${context.packageName}.fileprovider"
    }
}
