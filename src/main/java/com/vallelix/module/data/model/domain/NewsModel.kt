/*
 * Holds one news article as an immutable value: the shared message traits come through the
 * overridden interface properties, while the cover image, creation and latest dates, comment
 * count, recipients, acknowledgement flags and attachments are news-only fields, most defaulting
 * to empty, zero, false or null.
 */
package com.vallelix.module.data.model.domain

import java.util.Date

/**
 * A news article: a titled post with a cover image ([headerImageUrl]), and its attached
 * [images], [files] and the GIF or link of [embedUrl].
 */
data class NewsModel(
    override val eid: String,
    override val permissions: String,
    override val title: String,
    override val body: String,
    override val mentions: List<MentionModel>,
    override val restrictionState: RestrictableModel.State,
    override val editedDate: Date?,
    override val autoTranslation: HasAutoTranslationModel.AutoTranslation?,
    val headerImageUrl: String?,
    val created: Date?,
    val latest: Date?,
    override val authorEid: String? = null,
    override val authorName: String? = null,
    override val authorAvatarUrl: String? = null,
    override val reactionCounts: Map<ReactableModel.ReactionType, Int> = emptyMap(),
    override val reaction: ReactableModel.ReactionType? = null,
    val numComments: Int = 0,
    val recipients: List<RecipientModel> = emptyList(),
    val isAcknowledgeable: Boolean = false,
    val isAcknowledgedByUser: Boolean = false,
    val images: List<FileModel> = emptyList(),
    val files: List<FileModel> = emptyList(),
    val embedUrl: String? = null,
) : HasTitleModel, HasBodyModel, HasAuthorModel, ReactableModel, RestrictableModel, EditableModel, HasAutoTranslationModel {
    /**
     * The type is a fixed getter rather than a constructor parameter, so every NewsModel reports
     * NEWS and copy() cannot change it.
     */
    override val type: MessageModel.Type get() = MessageModel.Type.NEWS
}
