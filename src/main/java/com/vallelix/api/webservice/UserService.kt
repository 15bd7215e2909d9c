/*
 * Retrofit declares here the HTTP endpoints for user data inside a network: the signed-in
 * identity, single profiles, paged user lists, group members, and the audience, likers and readers
 * of a message, plus profile updates and one-shot actions on a user. Most reads come in pairs that
 * hit the same URL, one returning an RxJava Single and one suspend variant suffixed Co, so callers
 * pick by concurrency style. Fixed embed, properties and sort parameters are written into the
 * relative paths, and Retrofit appends each @Query argument after them with an ampersand. Paged
 * lists take offset and limit, so offset 40 with limit 20 asks for the third page of twenty.
 */
package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.request.UserProfileRequest
import com.vallelix.module.data.model.api.response.EmailConfirmationResponse
import com.vallelix.module.data.model.api.response.FeedbackResponse
import com.vallelix.module.data.model.api.response.UserResponse
import com.vallelix.module.data.model.api.response.UsersCollectionResponse
import com.vallelix.module.data.model.api.response.WhoAmIResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The paths are relative, so each one resolves against the base URL of the Retrofit instance that
 * creates this interface.
 */
interface UserService {

    /**
     * The caller picks which related fields the response expands, because embed is the only
     * parameter sent.
     */
    @GET("whoami/")
    suspend fun getWhoAmI(
        @Query("embed") embed: String
    ): WhoAmIResponse

    /**
     * This shares its path and embed list with getUser, so a new profile field must be added to
     * both strings to reach both callers.
     */
    @GET("networks/{network_eid}/users/{user_eid}/?embed=avatarThumbnailUrl,EID,external,fullName,name,headerBackgroundUrl,jobTitle,deleted,userState,birthday,languages,primaryEmail,telephoneNumbers,address,bio,pronouns")
    suspend fun getUserCo(
        @Path("network_eid") networkEid: String,
        @Path("user_eid") userEid: String
    ): UserResponse

    @GET("networks/{network_eid}/users/{user_eid}/?embed=avatarThumbnailUrl,EID,external,fullName,name,headerBackgroundUrl,jobTitle,deleted,userState,birthday,languages,primaryEmail,telephoneNumbers,address,bio,pronouns")
    fun getUser(
        @Path("network_eid") networkEid: String,
        @Path("user_eid") userEid: String
    ): Single<UserResponse>

    /**
     * Results are always sorted by fullName ascending because the sort is fixed in the path. Every
     * String argument is sent even when empty, since none is nullable.
     */
    @GET("networks/{network_eid}/users/?embed=users&properties[users]=avatarThumbnailUrl,EID,external,fullName,name,headerBackgroundUrl,jobTitle&sort[fullName]=asc")
    fun getUsers(
        @Path("network_eid") networkEid: String,
        @Query("group") groupEid: String,
        @Query("scope") scope: String,
        @Query("role") role: String,
        @Query("q") keyword: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<UsersCollectionResponse>

    /**
     * This differs from getUsers: it also requests isBot and has no fixed sort. Each sort map
     * entry becomes one query parameter, so mapOf("sort[fullName]" to "asc") reproduces getUsers'
     * order.
     */
    @GET("networks/{network_eid}/users/?embed=users&properties[users]=avatarThumbnailUrl,EID,external,fullName,name,headerBackgroundUrl,jobTitle,isBot")
    suspend fun getUsersCo(
        @Path("network_eid") networkEid: String,
        @Query("group") groupEid: String,
        @Query("scope") scope: String,
        @Query("role") role: String,
        @Query("q") keyword: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @QueryMap sort: Map<String, String>
    ): UsersCollectionResponse

    /**
     * All requested ids travel in the single eid parameter, so the caller joins them into one
     * string before the call.
     */
    @GET("networks/{network_eid}/users/?embed=users&properties[users]=avatarThumbnailUrl,EID,external,fullName,name,headerBackgroundUrl,jobTitle&sort[fullName]=asc")
    fun getMultipleUsers(
        @Path("network_eid") networkEid: String,
        @Query("eid") eids: String
    ): Single<UsersCollectionResponse>

    @GET("networks/{network_eid}/users/?embed=users&properties[users]=avatarThumbnailUrl,EID,external,fullName,name,headerBackgroundUrl,jobTitle&sort[fullName]=asc")
    suspend fun getMultipleUsersCo(
        @Path("network_eid") networkEid: String,
        @Query("eid") eids: String
    ): UsersCollectionResponse

    /**
     * The group is a path segment here, not the group query parameter that getUsers uses, and
     * results come back sorted by fullName ascending.
     */
    @GET("networks/{network_eid}/groups/{group_eid}/users/?embed=users&properties[users]=avatarThumbnailUrl,EID,external,fullName,name,headerBackgroundUrl,jobTitle&sort[fullName]=asc")
    fun getGroupMembers(
        @Path("network_eid") networkEid: String,
        @Path("group_eid") groupEid: String,
        @Query("q") keyword: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<UsersCollectionResponse>

    /**
     * No sort is fixed in this path, so the order comes only from the entries the caller puts in
     * the sort map.
     */
    @GET("networks/{network_eid}/groups/{group_eid}/users/?embed=users&properties[users]=avatarThumbnailUrl,EID,external,fullName,name,headerBackgroundUrl,jobTitle")
    suspend fun getGroupMembersCo(
        @Path("network_eid") networkEid: String,
        @Path("group_eid") groupEid: String,
        @Query("q") keyword: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @QueryMap sort: Map<String, String>
    ): UsersCollectionResponse

    /**
     * The request is POST rather than PUT or PATCH. The body is serialized by whichever converter
     * the Retrofit instance was built with.
     */
    @POST("networks/{network_eid}/users/{user_eid}/")
    fun updateUserProfile(
        @Path("network_eid") networkEid: String,
        @Path("user_eid") userEid: String,
        @Body userProfileRequest: UserProfileRequest
    ): Single<FeedbackResponse>

    @POST("networks/{network_eid}/users/{user_eid}/")
    suspend fun updateUserProfileCo(
        @Path("network_eid") networkEid: String,
        @Path("user_eid") userEid: String,
        @Body userProfileRequest: UserProfileRequest
    ): FeedbackResponse

    /**
     * users.avatar is embedded as well as users. No sort is given, so the order is whatever the
     * server returns.
     */
    @GET("networks/{network_eid}/messages/{message_eid}/audience/?embed=users,users.avatar&properties[users]=EID,avatarThumbnailUrl,fullName,name,jobTitle,deleted,userState,external")
    fun getAudience(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String,
        @Query("rsvp") filter: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<UsersCollectionResponse>

    @GET("networks/{network_eid}/messages/{message_eid}/audience/?embed=users,users.avatar&properties[users]=EID,avatarThumbnailUrl,fullName,name,jobTitle,deleted,userState,external")
    suspend fun getAudienceCo(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String,
        @Query("rsvp") filter: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): UsersCollectionResponse

    /**
     * The likers list adds deleted and userState to the requested properties, so callers can tell
     * removed or inactive accounts apart.
     */
    @GET("networks/{network_eid}/messages/{message_eid}/likers/?embed=users&properties[users]=avatarThumbnailUrl,EID,external,fullName,name,headerBackgroundUrl,jobTitle,deleted,userState&sort[fullName]=asc")
    fun getMessageLikers(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<UsersCollectionResponse>

    @GET("networks/{network_eid}/messages/{message_eid}/likers/?embed=users&properties[users]=avatarThumbnailUrl,EID,external,fullName,name,headerBackgroundUrl,jobTitle,deleted,userState&sort[fullName]=asc")
    suspend fun getMessageLikersCo(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): UsersCollectionResponse

    /**
     * Retrofit writes the Boolean as read=true or read=false, and that flag selects which group of
     * addressees is listed.
     */
    @GET("networks/{network_eid}/messages/{message_eid}/addressees/?embed=users&properties[users]=avatarThumbnailUrl,EID,external,fullName,name,headerBackgroundUrl,jobTitle,deleted,userState&sort[fullName]=asc")
    fun getMessageReaders(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String,
        @Query("read") isUsersWhoRead: Boolean,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<UsersCollectionResponse>

    @GET("networks/{network_eid}/messages/{message_eid}/addressees/?embed=users&properties[users]=avatarThumbnailUrl,EID,external,fullName,name,headerBackgroundUrl,jobTitle,deleted,userState&sort[fullName]=asc")
    suspend fun getMessageReadersCo(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String,
        @Query("read") isUsersWhoRead: Boolean,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): UsersCollectionResponse

    /** No body is sent; only the path identifies whose avatar is reset to the default one. */
    @POST("networks/{network_eid}/users/{user_eid}/avatar/reset")
    suspend fun resetAvatar(
        @Path("network_eid") networkEid: String,
        @Path("user_eid") userEid: String
    ): FeedbackResponse

    /**
     * This follows the same bodiless pattern as resetAvatar, but on the background path.
     */
    @POST("networks/{network_eid}/users/{user_eid}/background/reset")
    suspend fun resetCoverImage(
        @Path("network_eid") networkEid: String,
        @Path("user_eid") userEid: String
    ): FeedbackResponse

    /** Reports the user [userEid] to the network's administrators; no body is sent. */
    @POST("networks/{network_eid}/users/{user_eid}/report")
    suspend fun reportUser(
        @Path("network_eid") networkEid: String,
        @Path("user_eid") userEid: String
    ): FeedbackResponse

    /** Blocks the user [userEid] for the signed-in user; no body is sent. */
    @POST("networks/{network_eid}/users/{user_eid}/block")
    suspend fun blockUser(
        @Path("network_eid") networkEid: String,
        @Path("user_eid") userEid: String
    ): FeedbackResponse

    @FormUrlEncoded
    @POST("networks/{networkEID}/users/{userID}/confirm")
    suspend fun confirmEmail(
        @Path("networkEID") networkEid: String,
        @Path("userID") userEid: String,
        @Query("expect") expect: String = "200-ok",
        @Field("email") email: String,
        @Field("confirm_token") token: String
    ): EmailConfirmationResponse
}
