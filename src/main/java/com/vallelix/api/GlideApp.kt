package com.vallelix.api

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil3.imageLoader
import coil3.request.Disposable
import coil3.request.ImageRequest
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import coil3.transform.CircleCropTransformation

/**
 * Loads pictures into the image views of the legacy screens:
 * `GlideApp.with(context).load(uri).placeholder(drawable).circleCrop().into(imageView)`. The
 * loading is done by the app's image loader (coil).
 */
object GlideApp {

    fun with(context: Context): GlideRequests = GlideRequests(context)

    /** Starts the requests of one screen. */
    class GlideRequests(private val context: Context) {
        /** A request for the picture at [uri]. */
        fun load(uri: String?): GlideRequest = GlideRequest(context, uri)
    }

    /** One picture to load, with how to show it. */
    class GlideRequest(private val context: Context, private val uri: String?) {

        @DrawableRes
        private var placeholder: Int? = null
        private var circleCrop = false

        /** What [into]'s view shows while the picture loads. */
        fun placeholder(@DrawableRes drawable: Int): GlideRequest = apply { placeholder = drawable }

        /** Shows the picture cut to a circle. */
        fun circleCrop(): GlideRequest = apply { circleCrop = true }

        /** Loads the picture into [view]. */
        fun into(view: ImageView): Disposable {
            val request = ImageRequest.Builder(context)
                .data(uri)
                .target(view)
                .apply {
                    placeholder?.let { placeholder(it) }
                    if (circleCrop) transformations(CircleCropTransformation())
                }
                .build()
            return context.imageLoader.enqueue(request)
        }
    }
}
