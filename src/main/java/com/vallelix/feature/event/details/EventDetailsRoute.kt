/*
 * Sealed route type whose one serializable case holds an eventEid string.
 */
package com.vallelix.feature.event.details

import kotlinx.serialization.Serializable

sealed class EventDetailsRoute {
    @Serializable
    data class EventDetails(val eventEid: String) : EventDetailsRoute()
}
