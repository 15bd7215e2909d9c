package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.request.UserProfileRequest
import com.vallelix.module.data.model.api.response.FeedbackResponse
import com.vallelix.module.data.model.api.response.FileUploadResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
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

    /**
     * Uploads a file of the device ([file], a multipart "file" part with its name and mime type);
     * [type] says what it is for (e.g. "avatar"), null for an attachment.
     */
    @Multipart
    @POST("networks/{network_eid}/files/")
    fun uploadFile(
        @Path("network_eid") networkEid: String,
        @Part file: MultipartBody.Part,
        @Part("type") type: RequestBody?
    ): Call<FileUploadResponse>

    /** What the web page at [url] says about itself (its title, description and image), for a link preview. */
    @GET("embeds/")
    fun getUrlMetadata(
        @Query("url") url: String
    ): Call<MessageResponse.Embed>
}
