package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.request.EventRemindersRequest
import com.vallelix.module.data.model.api.request.MessageRequest
import com.vallelix.module.data.model.api.response.CustomPageResponse
import com.vallelix.module.data.model.api.response.KnowledgeBaseCategoriesResponse
import com.vallelix.module.data.model.api.response.KnowledgeBasePagesResponse
import com.vallelix.module.data.model.api.response.DndResponse
import com.vallelix.module.data.model.api.response.EventRemindersResponse
import com.vallelix.module.data.model.api.response.FeatureAnnouncementsResponse
import com.vallelix.module.data.model.api.response.FeaturedContentResponse
import com.vallelix.module.data.model.api.response.FeedbackResponse
import com.vallelix.module.data.model.api.response.FileResponse
import com.vallelix.module.data.model.api.response.FilesCollectionResponse
import com.vallelix.module.data.model.api.response.FilesGroupsCollectionResponse
import com.vallelix.module.data.model.api.response.FileViewableUrlResponse
import com.vallelix.module.data.model.api.response.MenuItemsResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.api.response.MessagesCollectionResponse
import com.vallelix.module.data.model.api.response.NetworkAggregateResponse
import com.vallelix.module.data.model.api.response.PlatformAnnouncementsResponse
import com.vallelix.module.data.model.api.response.PronounsResponse
import com.vallelix.module.data.model.api.response.UserStatusResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The app's general API calls, as suspend functions. */
interface VallelixServiceCo {

    /**
     * The network with the signed-in user's profile in it, their groups and account id. The time
     * zone (e.g. "Europe/Amsterdam") lets the server give dates in the user's zone.
     */
    @GET("networks/{network_eid}/aggregate/?embed=network,networkProfile,myGroups")
    suspend fun getNetworkAggregate(
        @Path("network_eid") networkEid: String,
        @Query("timezone") timeZone: String
    ): NetworkAggregateResponse

    @FormUrlEncoded
    @POST("networks/{network_eid}/messages/{message_eid}/commentable")
    suspend fun setMessageCommentable(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String,
        @Field("isCommentable") isCommentable: Boolean
    ): FeedbackResponse

    @FormUrlEncoded
    @POST("networks/{network_eid}/messages/{message_eid}/reactable")
    suspend fun setMessageReactable(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String,
        @Field("isReactable") isReactable: Boolean
    ): FeedbackResponse

    /** Tells the server whether the user is "online" or "offline" in the network. */
    @FormUrlEncoded
    @POST("networks/{network_eid}/status")
    suspend fun submitStatus(
        @Path("network_eid") networkEid: String,
        @Field("status") status: String
    ): FeedbackResponse

    /** The presence of the user [userEid] in the network, as the users' own status calls left it. */
    @GET("networks/{network_eid}/users/{user_eid}/status")
    suspend fun getUserStatus(
        @Path("network_eid") networkEid: String,
        @Path("user_eid") userEid: String
    ): UserStatusResponse

    /** The pronouns the network offers, labelled in [language] (the user's language when null). */
    @GET("networks/{network_eid}/pronouns/")
    suspend fun getPronouns(
        @Path("network_eid") networkEid: String,
        @Query("language") language: String?
    ): PronounsResponse

    /** The do-not-disturb setting of the user [userEid] in the network. */
    @GET("networks/{network_eid}/users/{user_eid}/dnd/")
    suspend fun getDndStatus(
        @Path("network_eid") networkEid: String,
        @Path("user_eid") userEid: String
    ): DndResponse

    /** Turns do-not-disturb of the user [userEid] on or off; answers with the new setting. */
    @FormUrlEncoded
    @POST("networks/{network_eid}/users/{user_eid}/dnd/")
    suspend fun setDndStatus(
        @Path("network_eid") networkEid: String,
        @Path("user_eid") userEid: String,
        @Field("enabled") enabled: Boolean
    ): DndResponse

    /**
     * A page of the timeline of [containerEid] (the network, a group or a user), in [sort] order
     * ("activity" or "newest"), only messages of [messageType] when given, older than [before]
     * (an API date) when given.
     */
    @GET("networks/{network_eid}/timelines/{container_eid}/?embed=messages,messages.images,messages.videos,messages.files,messages.recipients")
    suspend fun getTimeline(
        @Path("network_eid") networkEid: String,
        @Path("container_eid") containerEid: String,
        @Query("messageType") messageType: String?,
        @Query("sort") sort: String,
        @Query("before") before: String?,
        @Query("limit") limit: Int
    ): MessagesCollectionResponse

    /** The reminders the signed-in user set for the event [eventEid]. */
    @GET("networks/{network_eid}/messages/{message_eid}/reminders/")
    suspend fun getEventReminders(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") eventEid: String
    ): EventRemindersResponse

    /** Replaces the signed-in user's reminders for the event [eventEid]. */
    @POST("networks/{network_eid}/messages/{message_eid}/reminders/")
    suspend fun setEventReminders(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") eventEid: String,
        @Body body: EventRemindersRequest
    ): FeedbackResponse

    /** Gives the signed-in user's reaction [reactionType] (e.g. "like") on the message, replacing their earlier one. */
    @FormUrlEncoded
    @POST("networks/{network_eid}/messages/{message_eid}/reaction")
    suspend fun setReaction(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String,
        @Field("reactionType") reactionType: String
    ): FeedbackResponse

    /** Takes the signed-in user's reaction on the message back. */
    @DELETE("networks/{network_eid}/messages/{message_eid}/reaction")
    suspend fun removeReaction(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String
    ): FeedbackResponse

    /** Deletes the message (or comment). */
    @DELETE("networks/{network_eid}/messages/{message_eid}/")
    suspend fun deleteMessage(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String
    ): FeedbackResponse

    /** Pins the message to the top of its timeline (until [endDate], an API date, when given) or unpins it. */
    @FormUrlEncoded
    @POST("networks/{network_eid}/messages/{message_eid}/pinned")
    suspend fun setMessagePinned(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String,
        @Field("isPinned") isPinned: Boolean,
        @Field("endDate") endDate: String?
    ): FeedbackResponse

    /** Locks the message (no more reactions or comments) or opens it again. */
    @FormUrlEncoded
    @POST("networks/{network_eid}/messages/{message_eid}/locked")
    suspend fun setMessageLocked(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String,
        @Field("isLocked") isLocked: Boolean
    ): FeedbackResponse

    /** Turns the signed-in user's notifications about the message on or off. */
    @FormUrlEncoded
    @POST("networks/{network_eid}/messages/{message_eid}/subscribed")
    suspend fun setMessageSubscribed(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String,
        @Field("isSubscribed") isSubscribed: Boolean
    ): FeedbackResponse

    /** The signed-in user's answer to the event invitation [eventEid] ("attend", "maybe", "decline"). */
    @FormUrlEncoded
    @POST("networks/{network_eid}/messages/{message_eid}/rsvp")
    suspend fun setEventResponse(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") eventEid: String,
        @Field("response") response: String
    ): FeedbackResponse

    /** The platform's current announcements (maintenance, outages), newest first. */
    @GET("networks/{network_eid}/platformAnnouncements/?embed=platformAnnouncements&sort[date]=desc")
    suspend fun getPlatformAnnouncements(
        @Path("network_eid") networkEid: String
    ): PlatformAnnouncementsResponse

    /** The newest announcement of the app's new features (only its EID). */
    @GET("networks/{network_eid}/featureAnnouncements/?embed=featureAnnouncements&properties[featureAnnouncements]=EID,type&sort[published]=desc&limit=1")
    suspend fun getNewestFeatureAnnouncement(
        @Path("network_eid") networkEid: String
    ): FeatureAnnouncementsResponse

    /** One file (or folder) of the network's files. */
    @GET("networks/{network_eid}/files/{file_eid}/")
    suspend fun getFile(
        @Path("network_eid") networkEid: String,
        @Path("file_eid") fileEid: String
    ): FileResponse

    /** Posts a new message (a comment when it names a parent); answers with the message as stored, with its attachments and recipients. */
    @POST("networks/{network_eid}/messages/?embed=images,videos,files,recipients")
    suspend fun postMessage(
        @Path("network_eid") networkEid: String,
        @Body body: MessageRequest
    ): MessageResponse

    /** Changes the fields [body] sets of the message [messageEid]. */
    @POST("networks/{network_eid}/messages/{message_eid}/")
    suspend fun updateMessage(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String,
        @Body body: MessageRequest
    ): FeedbackResponse

    /** The links and files featured on the group [groupEid], or on the network when it is null. */
    @GET("networks/{network_eid}/featured/?embed=links,files")
    suspend fun getFeaturedContent(
        @Path("network_eid") networkEid: String,
        @Query("group") groupEid: String?
    ): FeaturedContentResponse

    /** The address the file [fileEid] can be viewed at. */
    @GET("networks/{network_eid}/files/{file_eid}/viewable")
    suspend fun getFileViewableUrl(
        @Path("network_eid") networkEid: String,
        @Path("file_eid") fileEid: String
    ): FileViewableUrlResponse

    /** The entries of the network's own menu, in their order. */
    @GET("networks/{network_eid}/menuItems/?embed=menuItems&sort[position]=asc")
    suspend fun getMenuItems(
        @Path("network_eid") networkEid: String
    ): MenuItemsResponse

    /** A page of the network (a custom or knowledge-base page). */
    @GET("networks/{network_eid}/pages/{page_eid}/?embed=images,videos,files,recipients,groups,knowledge_base_categories,parent_knowledge_base_category")
    suspend fun getCustomPage(
        @Path("network_eid") networkEid: String,
        @Path("page_eid") pageEid: String
    ): CustomPageResponse

    /** The knowledge base's categories. */
    @GET("networks/{network_eid}/knowledge_base_categories/")
    suspend fun getKnowledgeBaseCategories(
        @Path("network_eid") networkEid: String
    ): KnowledgeBaseCategoriesResponse

    /** A page of the knowledge base's pages: of [categoryEid] and matching [search] when given. */
    @GET("networks/{network_eid}/pages/?pageType=knowledge_base&embed=pages,pages.knowledge_base_categories")
    suspend fun getKnowledgeBasePages(
        @Path("network_eid") networkEid: String,
        @Query("category") categoryEid: String?,
        @Query("q") search: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): KnowledgeBasePagesResponse

    /** Tells the server that the signed-in user has viewed the page [pageEid]. */
    @POST("networks/{network_eid}/pages/{page_eid}/viewed")
    suspend fun markPageAsViewed(
        @Path("network_eid") networkEid: String,
        @Path("page_eid") pageEid: String
    ): FeedbackResponse

    /**
     * A page of the files and folders in [folderEid]: a folder, a group or the network itself (their
     * top folder), or "recent_files" for the network's most recently added files.
     */
    @GET("networks/{network_eid}/files/{folder_eid}/files/?embed=files")
    suspend fun getFolderFiles(
        @Path("network_eid") networkEid: String,
        @Path("folder_eid") folderEid: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): FilesCollectionResponse

    /** A page of the groups of [userEid] that have files, of the [groupTypes] (comma-separated), by name. */
    @GET("networks/{network_eid}/users/{user_eid}/groups/?embed=groups&hasFiles=true&sort[name]=asc")
    suspend fun getUserGroupsWithFiles(
        @Path("network_eid") networkEid: String,
        @Path("user_eid") userEid: String,
        @Query("groupType") groupTypes: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): FilesGroupsCollectionResponse

    /** A page of the network's groups that have files, of the [groupTypes] (comma-separated), by name. */
    @GET("networks/{network_eid}/groups/?embed=groups&hasFiles=true&sort[name]=asc")
    suspend fun getGroupsWithFiles(
        @Path("network_eid") networkEid: String,
        @Query("groupType") groupTypes: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): FilesGroupsCollectionResponse
}
