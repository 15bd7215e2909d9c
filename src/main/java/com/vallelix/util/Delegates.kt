package com.vallelix.util

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A lazy value for objects used from one thread only (the main thread), without locking. */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/** The extra [key] of the activity's intent as a [clazz] (null when it is absent). */
@Suppress("DEPRECATION")
fun <T> Activity.extraInternal(key: String, clazz: Class<T>): T = clazz.cast(intent?.extras?.get(key))

/** A property that reads the extra [key] of the activity's intent (null when it is absent). */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T> extra(key: String): ReadOnlyProperty<Activity, T?> =
    ReadOnlyProperty { activity, _ -> activity.intent?.extras?.get(key) as T? }

/**
 * A property kept in the fragment's arguments under the property's name, so it survives the
 * fragment being recreated; null while it was never set.
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T> argumentOrNull(): ReadWriteProperty<Fragment, T?> = object : ReadWriteProperty<Fragment, T?> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? =
        thisRef.arguments?.get(property.name) as T?

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.putAll(bundleOf(property.name to value))
    }
}
