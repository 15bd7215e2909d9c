package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName
import com.vallelix.module.data.model.api.response.KnowledgeBaseCategoriesResponse.Embedded.KnowledgeBaseCategory
import com.vallelix.module.data.model.domain.MentionModel
import java.util.Date

/**
 * A message of any kind (update, news, event, poll, task, page, comment, file, ...) as the API
 * sends it; messageType tells which.
 */
data class MessageResponse(
    @SerializedName("EID") override val eid: String,
    override val type: String = "message",
    @SerializedName("messageType") val messageType: String? = null,
    @SerializedName("feedId") val feedId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("created") val created: Date? = null,
    @SerializedName("latest") val latest: Date? = null,
    @SerializedName("headerBackgroundUrl") val headerBackgroundUrl: String? = null,
    /** The GIF or link shown with the message (what was posted as its embedUrl). */
    @SerializedName("embedUrl") val embedUrl: String? = null,
    @SerializedName("language") val languageCode: String? = null,
    @SerializedName("parent") val parentEid: String? = null,
    @SerializedName("isCommentable") val isCommentable: Boolean = true,
    @SerializedName("isReactable") val isReactable: Boolean = true,
    @SerializedName("endUserMetadata") val endUserMetadata: EndUserMetadata = EndUserMetadata(),
    @SerializedName("translations") val translations: List<AutoTranslationResponse>? = null,
    @SerializedName("_embedded") val embedded: Embedded? = null,
    @SerializedName("edited") val edited: Date? = null,
    @SerializedName("mentions") val mentions: List<Mention>? = null,
    @SerializedName("reactionCounts") val reactionCounts: Map<String, Int>? = null,
    @SerializedName("author") val author: Author? = null,
    @SerializedName("pinned") val isPinned: Boolean = false,
    @SerializedName("acknowledgeable") val isAcknowledgeable: Boolean = false,
    @SerializedName("pinEndDate") val pinEndDate: Date? = null,
    @SerializedName("locked") val isLocked: Boolean = false,
    @SerializedName("subscribed") val isSubscribed: Boolean = false,
    @SerializedName("numComments") val numComments: Int = 0,
    @SerializedName("numReplies") val numReplies: Int = 0,
    @SerializedName("taskType") val taskType: String? = null,
    @SerializedName("dueDate") val dueDate: Date? = null,
    @SerializedName("completed") val isCompleted: Boolean = false,
    @SerializedName("completedAt") val completedAt: Date? = null,
    @SerializedName("completedBy") val completedBy: Author? = null,
    @SerializedName("numRecipients") val numRecipients: Int = 0,
    @SerializedName("numAssignees") val numAssignees: Int = 0,
    @SerializedName("numCompleted") val numCompleted: Int = 0,
    @SerializedName("numAttachments") val numAttachments: Int = 0,
    @SerializedName("numFiles") val numFiles: Int = 0,
    @SerializedName("numImages") val numImages: Int = 0,
    @SerializedName("multipleRecipientsForGroupTask") val isMultipleRecipientsForGroupTask: Boolean = false,
    @SerializedName("tags") val tags: List<Tag>? = null,
    @SerializedName("startDate") val startDate: Date? = null,
    @SerializedName("endDate") val endDate: Date? = null,
    @SerializedName("allDay") val isAllDay: Boolean = false,
    @SerializedName("location") val location: String? = null,
    /** An attachment's (an embedded image's or file's) own fields. */
    @SerializedName("name") val fileName: String? = null,
    @SerializedName("mimeType") val mimeType: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("size") val size: Long? = null
) : IApiObject {

    /** A tag on a task and the network's tag it stands for. */
    data class Tag(
        @SerializedName("EID") val eid: String,
        @SerializedName("recommended") val recommended: Recommended
    ) {
        data class Recommended(
            @SerializedName("EID") val eid: String,
            @SerializedName("name") val name: String
        )
    }

    /** Who wrote the message. */
    data class Author(
        @SerializedName("EID") val eid: String,
        @SerializedName("name") val name: String? = null,
        @SerializedName("avatarUrl") val avatarUrl: String? = null
    )

    /** What the signed-in user may do with the message, and their reaction on it (a reaction type name, lower case). */
    data class EndUserMetadata(
        @SerializedName("permissions") val permissions: List<String> = emptyList(),
        @SerializedName("reaction") val reaction: String? = null,
        @SerializedName("rsvp") val eventResponse: String? = null,
        /** The EID of the poll answer the user voted for. */
        @SerializedName("vote") val vote: String? = null,
        /** Whether the user acknowledged having read the news. */
        @SerializedName("acknowledged") val isAcknowledged: Boolean = false
    ) {
        /** The permissions with [permission] added ([add]) or removed, each at most once. */
        fun addOrRemovePermission(permission: String, add: Boolean): List<String> =
            if (add) (permissions - permission) + permission else permissions - permission
    }

    data class Recipient(
        @SerializedName("EID") val eid: String,
        @SerializedName("name") val name: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("avatarThumbnailUrl") val thumbnailUrl: String? = null
    )

    data class Embedded(
        @SerializedName("recipients") val recipients: List<Recipient>? = null,
        @SerializedName("images") val images: List<MessageResponse> = emptyList(),
        @SerializedName("videos") val videos: List<MessageResponse> = emptyList(),
        @SerializedName("files") val files: List<MessageResponse> = emptyList(),
        @SerializedName("knowledge_base_categories") val knowledgeBaseCategories: KnowledgeBaseCategory? = null,
        @SerializedName("parent_knowledge_base_category") val parentKnowledgeBaseCategories: List<KnowledgeBaseCategory> = emptyList(),
        @SerializedName("groups") val groups: List<Recipient>? = null,
        @SerializedName("messages") val messages: List<MessageResponse>? = null,
        @SerializedName("replies") val replies: List<MessageResponse>? = null,
        @SerializedName("answers") val answers: List<Answer>? = null
    )

    /** An answer of a poll and how many voted for it. */
    data class Answer(
        @SerializedName("EID") val eid: String,
        @SerializedName("answer") val answer: String? = null,
        @SerializedName("numVotes") val numVotes: Int = 0
    )

    /** A machine translation of the message into one language. */
    data class AutoTranslationResponse(
        @SerializedName("status") val status: String? = null,
        @SerializedName("source") val source: String? = null,
        @SerializedName("fields") val translation: TranslationResponse? = null,
        @SerializedName("languageCode") val languageCode: String? = null,
        @SerializedName("errorMessage") val errorMessage: String? = null,
        @SerializedName("errorCode") val errorCode: String? = null
    )

    data class TranslationResponse(
        @SerializedName("title") val title: String? = null,
        @SerializedName("body") val body: String? = null
    )

    /** What a linked web page says about itself (its preview): title, description and image. */
    data class Embed(
        @SerializedName("url") val url: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("imageUrl") val imageUrl: String? = null
    )

    /** Where a message's text mentions a user or group. */
    data class Mention(
        @SerializedName("EID") val eid: String,
        @SerializedName("type") val type: String? = null,
        @SerializedName("name") val name: String? = null
    ) {
        companion object {
            /** The mentions as the app keeps them; a missing list gives none, a missing name an empty one. */
            fun toDomain(mentions: List<Mention>?): List<MentionModel> =
                mentions.orEmpty().map { MentionModel(eid = it.eid, name = it.name.orEmpty()) }
        }
    }
}
