/*
 * Shows an image cropped to a fixed width-to-height ratio and returns it as a file. onCreate does
 * all the work before anything is drawn. It reads the URI and ratio from the intent, decodes the
 * image subsampled so that no side is far above MAX_SIZE, and cuts out the largest centred
 * rectangle with that ratio. If there is no URI or the crop fails, the activity ends cancelled and
 * never shows a screen. Otherwise the screen shows only the cropped bitmap, and done writes it as
 * a JPEG into a cache subfolder and returns the file's URI. The companion's start intents set the
 * ratio for each use.
 */
package com.vallelix.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import com.vallelix.composable.topbar.BasicCenterAlignedTopBar
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.UiSize
import nl.vallelix.g4sforyou.R
import java.io.File
import java.util.UUID

/**
 * Crops an image to the shape it is used in (a cover image, a profile image): the largest centred
 * part of the image in that shape is shown, and Done hands it back as a JPEG file in the cache
 * (the result's data URI). Going back crops nothing.
 */
class ImageCropperActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageUri = intent.getStringExtra(EXTRA_IMAGE_URI)
        val aspectRatio = intent.getFloatExtra(EXTRA_ASPECT_RATIO, 1f)
        // runCatching turns any exception thrown while opening or decoding the image into null, so
        // a missing or unreadable file takes the cancelled path instead of crashing.
        val cropped = imageUri?.let { runCatching { crop(it, aspectRatio) }.getOrNull() }
        // With no image there is no screen: the cancelled result is set and the activity finishes
        // before setContent runs.
        if (cropped == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        setContent {
            VallelixTheme {
                Scaffold(
                    topBar = {
                        BasicCenterAlignedTopBar(
                            title = { Text(text = stringResource(R.string.CROP_IMAGE_TITLE), style = VallelixTheme.typography.textMdSemibold) },
                            actions = {
                                TextButton(onClick = { done(cropped) }) { Text(text = stringResource(R.string.DONE)) }
                            },
                            onBackClick = { finish() },
                        )
                    },
                    containerColor = VallelixTheme.colorScheme.bgPrimaryAlt,
                ) { padding ->
                    Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                        // The box has the same ratio as the bitmap, so Fit scales the image to the
                        // full width without bars.
                        Image(
                            modifier = Modifier.fillMaxWidth().aspectRatio(aspectRatio),
                            bitmap = cropped.asImageBitmap(),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                        )
                    }
                }
            }
        }
    }

    /** The largest centred part of the image at [imageUri] with the [aspectRatio] (width / height). */
    private fun crop(imageUri: String, aspectRatio: Float): Bitmap? {
        // A string with a scheme, such as content: or file:, is used as it is. A bare path has no
        // scheme, so it is wrapped as a file URI and contentResolver can still open it.
        val uri = Uri.parse(imageUri).takeIf { it.scheme != null } ?: Uri.fromFile(File(imageUri))
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sampleSize = 1
        // The sample size doubles while halving once more still leaves a side of at least
        // MAX_SIZE. For example, 5000×3000: at 1, 5000/2=2500≥2048, so it becomes 2; at 2,
        // 5000/4=1250 and 3000/4=750 are both below, so it stops. The image is decoded at
        // 2500×1500, which means a side can stay just under twice MAX_SIZE.
        while (bounds.outWidth / (sampleSize * 2) >= MAX_SIZE || bounds.outHeight / (sampleSize * 2) >= MAX_SIZE) sampleSize *= 2
        val bitmap = contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        } ?: return null
        val width: Int
        val height: Int
        // An image wider than the ratio keeps its full height and loses width. Otherwise it keeps
        // its full width and loses height. For example, 2500×1500 at ratio 1: 1.67>1, so the crop
        // is 1500×1500. At ratio 3: 1.67<3, so the crop is 2500×833.
        if (bitmap.width.toFloat() / bitmap.height > aspectRatio) {
            height = bitmap.height
            // coerceAtLeast(1) keeps the size from rounding down to 0 at extreme ratios, which
            // createBitmap would reject.
            width = (height * aspectRatio).toInt().coerceAtLeast(1)
        } else {
            width = bitmap.width
            height = (width / aspectRatio).toInt().coerceAtLeast(1)
        }
        // Each offset is half of the excess, which centres the crop; 2500×1500 cut to 1500×1500
        // starts at x=500. With an odd excess, integer division leaves the extra pixel on the
        // right or bottom.
        return Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
    }

    private fun done(cropped: Bitmap) {
        // mkdirs does nothing if the folder already exists.
        val directory = File(cacheDir, CROPPED_DIR).apply { mkdirs() }
        // A random name gives every Done its own file, so an earlier result a caller still holds
        // is not overwritten.
        val file = File(directory, "${UUID.randomUUID()}.jpg")
        file.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        // The caller reads the cropped file's URI from the result intent's data.
        setResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        finish()
    }

    companion object {
        private const val EXTRA_IMAGE_URI = "image_cropper_image_uri"
        private const val EXTRA_ASPECT_RATIO = "image_cropper_aspect_ratio"
        private const val CROPPED_DIR = "cropped_images"
        private const val MAX_SIZE = 2048
        private const val JPEG_QUALITY = 90

        /**
         * aspectRatio is width divided by height, the same value crop and the Image modifier use.
         */
        private fun getStartIntent(activity: Activity, imageUri: String, aspectRatio: Float): Intent =
            Intent(activity, ImageCropperActivity::class.java)
                .putExtra(EXTRA_IMAGE_URI, imageUri)
                .putExtra(EXTRA_ASPECT_RATIO, aspectRatio)

        /** Crops [imageUri] as the cover of a news item. */
        fun getStartIntentForNewsCover(activity: Activity, imageUri: String): Intent =
            getStartIntent(activity, imageUri, UiSize.coverImageAspectRatio)

        /** Crops [imageUri] as the cover of an event. */
        fun getStartIntentForEventCover(activity: Activity, imageUri: String): Intent =
            getStartIntent(activity, imageUri, UiSize.coverImageAspectRatio)

        /** Crops [imageUri] as the cover of a user's or group's profile. */
        fun getStartIntentForProfileCoverImage(activity: Activity, imageUri: String): Intent =
            getStartIntent(activity, imageUri, UiSize.coverImageAspectRatio)

        /** Crops [imageUri] as a (square) profile image. */
        fun getStartIntentForProfileImage(activity: Activity, imageUri: String): Intent =
            getStartIntent(activity, imageUri, 1f)
    }
}
