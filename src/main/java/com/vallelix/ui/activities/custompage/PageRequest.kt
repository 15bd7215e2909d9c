package com.vallelix.ui.activities.custompage

/**
 * Which page a page screen shows: a page of the network ([Default]) or the page of a step of a
 * journey ([Journey]), whose translation comes with the journey's.
 */
sealed class PageRequest {
    abstract val pageEid: String

    data class Default(override val pageEid: String) : PageRequest()

    data class Journey(
        val journeyEid: String,
        val stepEid: String,
        override val pageEid: String,
    ) : PageRequest()
}
