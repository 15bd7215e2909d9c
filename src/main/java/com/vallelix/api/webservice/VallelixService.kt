package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.request.UserProfileRequest
import com.vallelix.module.data.model.api.response.FeedbackResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The app's general API calls for the Rx parts of the app. */
interface VallelixService {

    @GET("networks/{network_eid}/messages/{message_eid}/?embed=images,videos,files,recipients,groups")
    fun getMessage(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String
    ): Single<MessageResponse>

    /**
     * A profile change like [UserService.updateUserProfile], with the device's time zone (e.g.
     * "Europe/Amsterdam") for the dates in it, such as the birthday.
     */
    @POST("networks/{network_eid}/users/{user_eid}/")
    fun updateUser(
        @Path("network_eid") networkEid: String,
        @Path("user_eid") userEid: String,
        @Query("timezone") timezone: String,
        @Body request: UserProfileRequest
    ): Single<FeedbackResponse>
}
