package com.vallelix.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import nl.vallelix.g4sforyou.R

/** The activity this context belongs to (unwrapping context wrappers), or null when there is none. */
@get:JvmName("activityOrNull")
val Context.activity: Activity?
    get() {
        var context: Context? = this
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

/** The activity this context belongs to; fails when the context has none. */
fun Context.getActivity(): Activity =
    activity ?: throw IllegalStateException("No activity found for context $this")

@ColorInt
fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** Same as [Context.getColorCompat], with the context as first argument. */
@ColorInt
@JvmName("getColorCompatOf")
fun getColorCompat(context: Context, @ColorRes colorRes: Int): Int = context.getColorCompat(colorRes)

fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

/** Tints the drawable with [color] on every API level. */
fun Drawable.setTintCompat(@ColorInt color: Int) {
    DrawableCompat.setTint(DrawableCompat.wrap(this).mutate(), color)
}

/** Starts the activity for [intent]; when no app can handle it, tells the user so instead. */
fun Context.startActivityOrInform(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, R.string.no_app_to_open, Toast.LENGTH_SHORT).show()
    }
}
