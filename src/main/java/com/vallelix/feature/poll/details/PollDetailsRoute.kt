package com.vallelix.feature.poll.details

import kotlinx.serialization.Serializable

/**
 * Serializable so toRoute can rebuild it, including pollEid, from the back stack entry.
 */
sealed class PollDetailsRoute {
    @Serializable
    data class PollDetails(val pollEid: String) : PollDetailsRoute()
}
