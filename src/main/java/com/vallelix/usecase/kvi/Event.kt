package com.vallelix.usecase.kvi

/**
 * An analytics event the app logs through [AnalyticsWrapper].
 */
sealed class Event {
    abstract val name: String
    abstract val params: Map<String, Any?>?

    /** A named event with its parameters (null or empty when it has none). */
    data class SimpleEvent(
        override val name: String,
        override val params: Map<String, Any?>? = null,
    ) : Event()
}
