package com.vallelix.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject

/**
 * Reads and resizes picked images, downloads files to open them, and removes the temporary image files
 * the app leaves in its cache: photos taken through the file provider and resized copies.
 */
class FileHelper @Inject constructor(private val context: Context) {

    /** The width and height of the image at [uri], read without decoding its pixels. */
    fun getImageWidthAndHeightFromUri(uri: String): Pair<Int, Int> {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        openStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
        return options.outWidth to options.outHeight
    }

    /**
     * Scales the image at [uri] down until both sides fit [ImageUtils.MAX_IMAGE_DIMENSION], keeping
     * its aspect ratio, writes it as a JPEG to the temporary images folder and returns its file URI.
     */
    fun resizeImageToValidResolution(uri: String): String {
        val bitmap = openStream(uri).use { BitmapFactory.decodeStream(it) }
            ?: throw IllegalArgumentException("Cannot decode image $uri")
        val scale = minOf(
            1f,
            ImageUtils.MAX_IMAGE_DIMENSION.toFloat() / bitmap.width,
            ImageUtils.MAX_IMAGE_DIMENSION.toFloat() / bitmap.height
        )
        val resized = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * scale).toInt().coerceAtLeast(1),
            (bitmap.height * scale).toInt().coerceAtLeast(1),
            true
        )
        val dir = tempImagesDir(context).apply { mkdirs() }
        val file = File.createTempFile("resized_", ".jpg", dir)
        FileOutputStream(file).use { resized.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        return Uri.fromFile(file).toString()
    }

    /** Deletes the photos taken through the file provider. */
    fun deleteTempFileProviderImagesFromDisk() {
        fileProviderImagesDir(context).deleteRecursively()
    }

    /** Deletes the resized copies of picked images. */
    fun deleteTempImageFilesFromDisk() {
        tempImagesDir(context).deleteRecursively()
    }

    /**
     * Downloads [url] into the downloaded-files folder of the cache as [fileName] (the part after its last
     * slash), replacing an earlier download of that name, and returns the file.
     */
    fun downloadFile(url: String, fileName: String): File {
        val dir = downloadedFilesDir(context).apply { mkdirs() }
        val file = File(dir, fileName.substringAfterLast('/').ifBlank { "download" })
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode !in 200..299) throw IOException("Download of $url failed: HTTP ${connection.responseCode}")
            connection.inputStream.use { input -> FileOutputStream(file).use { input.copyTo(it) } }
        } finally {
            connection.disconnect()
        }
        return file
    }

    private fun openStream(uri: String) =
        context.contentResolver.openInputStream(Uri.parse(uri))
            ?: throw IllegalArgumentException("Cannot open $uri")

    companion object {
        private const val JPEG_QUALITY = 90
        private const val FILE_PROVIDER_IMAGES_DIR = "file_provider_images"
        private const val TEMP_IMAGES_DIR = "temp_images"
        private const val DOWNLOADED_FILES_DIR = "downloaded_files"

        /** Where photos taken with the camera through the file provider are kept. */
        fun fileProviderImagesDir(context: Context) = File(context.cacheDir, FILE_PROVIDER_IMAGES_DIR)

        /** Where downloaded files are kept, shared with the apps that open them through the file provider. */
        fun downloadedFilesDir(context: Context) = File(context.cacheDir, DOWNLOADED_FILES_DIR)

        /** Where resized copies of picked images are kept. */
        fun tempImagesDir(context: Context) = File(context.cacheDir, TEMP_IMAGES_DIR)
    }
}
