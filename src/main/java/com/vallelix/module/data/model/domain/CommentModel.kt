package com.vallelix.module.data.model.domain

import java.util.Date

/**
 * A comment under a message, or a reply under a comment; [parentEid] is what it answers. [images]
 * and [files] are attached to it, with the GIF or link of [embedUrl].
 */
data class CommentModel(
    override val eid: String,
    override val permissions: String,
    override val body: String,
    override val mentions: List<MentionModel>,
    override val editedDate: Date?,
    override val autoTranslation: HasAutoTranslationModel.AutoTranslation?,
    val parentEid: String?,
    val created: Date?,
    val latest: Date?,
    override val authorEid: String? = null,
    override val authorName: String? = null,
    override val authorAvatarUrl: String? = null,
    override val reactionCounts: Map<ReactableModel.ReactionType, Int> = emptyMap(),
    override val reaction: ReactableModel.ReactionType? = null,
    val numReplies: Int = 0,
    val images: List<FileModel> = emptyList(),
    val files: List<FileModel> = emptyList(),
    val embedUrl: String? = null,
) : HasBodyModel, HasAuthorModel, ReactableModel, EditableModel, HasAutoTranslationModel {
    override val type: MessageModel.Type get() = MessageModel.Type.COMMENT
}
