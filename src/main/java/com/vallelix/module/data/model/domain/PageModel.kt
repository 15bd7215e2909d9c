package com.vallelix.module.data.model.domain

import com.vallelix.module.data.model.api.response.KnowledgeBaseCategoriesResponse.Embedded.KnowledgeBaseCategory
import com.vallelix.module.data.model.api.response.MessageResponse

/**
 * A custom page (e.g. of the knowledge base), kept as a message; [category] is its knowledge-base
 * category, null for pages outside the knowledge base.
 */
data class PageModel(
    override val eid: String,
    override val type: MessageModel.Type,
    override val permissions: String,
    override val title: String,
    override val body: String,
    override val mentions: List<MentionModel>,
    override val autoTranslation: HasAutoTranslationModel.AutoTranslation?,
    val headerImageUrl: String?,
    val category: KnowledgeBaseCategory?,
) : HasTitleModel, HasBodyModel, HasAutoTranslationModel {

    companion object {
        /** Messages of this type are pages (see CustomPageResponse.toMessageResponse). */
        const val PAGE_MESSAGE_TYPE = "page_fake"

        /** The page a page message holds. */
        fun fromLegacyMessage(message: MessageResponse): PageModel = PageModel(
            eid = message.eid,
            type = MessageModel.Type.fromLegacy(message.messageType),
            permissions = message.permissionsString(),
            title = message.title.orEmpty(),
            body = message.body.orEmpty(),
            mentions = MessageResponse.Mention.toDomain(message.mentions),
            autoTranslation = message.autoTranslation(),
            headerImageUrl = message.headerBackgroundUrl,
            category = message.embedded?.knowledgeBaseCategories
        )
    }
}
