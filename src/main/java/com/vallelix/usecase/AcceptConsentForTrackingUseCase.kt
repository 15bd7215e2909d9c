/*
 * Records a tracking consent choice: it calls the accept or decline endpoint, sets the active
 * profile user's tracking behaviour to match, then saves the returned mixpanel tracking info. The
 * request comes first, so a thrown error leaves local state untouched.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.TrackingService
import com.vallelix.module.data.model.api.response.UserResponse
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.TrackingRepository

class AcceptConsentForTrackingUseCase internal constructor(
    private val trackingService: TrackingService,
    private val trackingRepository: TrackingRepository,
    private val dbHandler: IDBHandler
) {
    suspend fun execute(
        networkEid: String,
        isAccept: Boolean
    ) {
        val response = if (isAccept) {
            trackingService.acceptTrackingCo(networkEid)
        } else {
            trackingService.declineTrackingCo(networkEid)
        }
        dbHandler.getActiveProfileUser()
            ?.copy(
                trackingBehaviour = if (isAccept) {
                    UserResponse.TrackingBehaviour.ACCEPTED
                } else {
                    UserResponse.TrackingBehaviour.DECLINED
                }
            )
            ?.run { dbHandler.replaceUser(this, true) }
        // The also block runs even when the chain yields null, so saveTrackingEntry receives null
        // when the response carries no tracking info.
        response.data?.trackingInfo?.mixpanel.also {
            trackingRepository.saveTrackingEntry(it)
        }
    }
}
