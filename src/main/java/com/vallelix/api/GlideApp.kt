package com.vallelix.api

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * The app's entry to Glide for the legacy screens' image views:
 * `GlideApp.with(context).load(uri).placeholder(drawable).circleCrop().into(imageView)`.
 */
object GlideApp {

    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)
}
