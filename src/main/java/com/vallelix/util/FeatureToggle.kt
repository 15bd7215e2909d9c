package com.vallelix.util

/**
 * A feature that the network may switch on or off. When it is on, [Enabled] carries what the
 * feature has to offer (for example whether an announcement is available).
 */
sealed class FeatureToggle<out T> {
    data class Enabled<out T>(val value: T) : FeatureToggle<T>()

    data object Disabled : FeatureToggle<Nothing>()
}
