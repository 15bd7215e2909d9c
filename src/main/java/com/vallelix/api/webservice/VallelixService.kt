package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.MessageResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path

/** The app's general API calls for the Rx parts of the app. */
interface VallelixService {

    @GET("networks/{network_eid}/messages/{message_eid}/?embed=images,videos,files,recipients,groups")
    fun getMessage(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String
    ): Single<MessageResponse>
}
