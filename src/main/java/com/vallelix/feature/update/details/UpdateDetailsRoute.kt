/*
 * Serializable typed navigation route that carries the update's id string.
 */
package com.vallelix.feature.update.details

import kotlinx.serialization.Serializable

sealed class UpdateDetailsRoute {
    @Serializable
    data class UpdateDetails(val updateEid: String) : UpdateDetailsRoute()
}
