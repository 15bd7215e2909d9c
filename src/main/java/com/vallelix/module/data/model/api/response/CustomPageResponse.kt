/*
 * Converts a page payload deserialized with Gson into a MessageResponse, so a page can be passed
 * along the same path as a message. toMessageResponse drives the conversion. It maps the page's
 * own fields, turns the embedded block into a message embedded block through toMessageEmbedded,
 * and turns each page recipient through toMessageRecipient. Translations are filtered to the
 * successful ones before they are mapped.
 */
package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName
import com.vallelix.module.data.model.api.response.KnowledgeBaseCategoriesResponse.Embedded.KnowledgeBaseCategory
import java.util.Date

/**
 * The IApiObject identity comes from the JSON keys "EID" and "pageType". The nested data classes
 * only hold parsed JSON, and they are read when toMessageResponse runs.
 */
data class CustomPageResponse(
    @SerializedName("EID") override val eid: String,
    @SerializedName("pageType") override val type: String,
    val body: String,
    val title: String,
    @SerializedName("_embedded") val embedded: CustomPageEmbedded?,
    @SerializedName("coverImageUrl") val headerBackgroundUrl: String?,
    @SerializedName("language") val languageCode: String? = null,
    val translations: List<AutoTranslationResponse>? = null
) : IApiObject {
    /**
     * The media lists are declared non-null with empty defaults. Recipients and groups are
     * nullable, and that nullability is kept through the conversion.
     */
    data class CustomPageEmbedded(
        val recipients: List<PageRecipient>? = null,
        val images: List<MessageResponse> = emptyList(),
        val videos: List<MessageResponse> = emptyList(),
        val files: List<MessageResponse> = emptyList(),
        @SerializedName("knowledge_base_categories") val knowledgeBaseCategory: KnowledgeBaseCategory? = null,
        @SerializedName("parent_knowledge_base_category") val knowledgeBaseCategoryParent: List<KnowledgeBaseCategory> = emptyList(),
        val groups: List<PageRecipient>? = null
    )

    data class PageRecipient(
        @SerializedName("EID") override val eid: String,
        override val type: String,
        val name: String? = null
    ) : IApiObject {

        fun toMessageRecipient() = MessageResponse.Recipient(
            eid = eid,
            name = name,
            type = type
        )
    }

    data class AutoTranslationResponse(
        val status: String?,
        val source: String?,
        @SerializedName("fields") val translation: Translation? = null,
        val languageCode: String? = null,
        val label: String? = null,
        val errorMessage: String? = null,
        val errorCode: String? = null
    ) {

        /**
         * The check is an exact, case-sensitive match on "success", so a null status or any other
         * value counts as not successful.
         */
        fun isSuccessful() = this.status == "success"
    }

    data class Translation(
        val title: String?,
        val body: String
    )

    /**
     * Null recipients or groups stay null rather than becoming empty lists. The category fields
     * pass through unchanged.
     */
    fun CustomPageEmbedded.toMessageEmbedded() = MessageResponse.Embedded(
        recipients = recipients?.map { it.toMessageRecipient() },
        images = images,
        videos = videos,
        files = files,
        knowledgeBaseCategories = knowledgeBaseCategory,
        parentKnowledgeBaseCategories = knowledgeBaseCategoryParent,
        groups = groups?.map { it.toMessageRecipient() }
    )

    /**
     * messageType and feedId are both set to the fixed marker "page_fake". latest is taken from
     * the caller's date. For example, translations [success, error] yield a list of one entry, and
     * null translations stay null.
     */
    fun toMessageResponse(date: Date) = MessageResponse(
        eid = eid,
        messageType = "page_fake",
        body = body,
        latest = date,
        embedded = embedded?.toMessageEmbedded(),
        headerBackgroundUrl = headerBackgroundUrl,
        feedId = "page_fake",
        title = title,
        languageCode = languageCode,
        translations = translations?.filter { it.isSuccessful() }?.map { it.toMessageAutoTranslation() }
    )

    /**
     * The label field is dropped. A null translation stays null, and a present one is rebuilt as a
     * MessageResponse.TranslationResponse.
     */
    private fun AutoTranslationResponse.toMessageAutoTranslation() = MessageResponse.AutoTranslationResponse(
        status = status,
        source = source,
        translation = translation?.let { MessageResponse.TranslationResponse(title = it.title, body = it.body) },
        languageCode = languageCode,
        errorMessage = errorMessage,
        errorCode = errorCode,
    )

}
