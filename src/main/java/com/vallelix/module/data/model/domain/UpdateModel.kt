package com.vallelix.module.data.model.domain

import java.util.Date

/**
 * An update: a plain text post of the timeline, with its attached [images] and [files] and the GIF
 * or link of [embedUrl]. Messages of kinds the app has no model of its own for keep their [type] here.
 */
data class UpdateModel(
    override val eid: String,
    override val permissions: String,
    override val body: String,
    override val mentions: List<MentionModel>,
    override val restrictionState: RestrictableModel.State,
    override val editedDate: Date?,
    override val autoTranslation: HasAutoTranslationModel.AutoTranslation?,
    val created: Date?,
    val latest: Date?,
    override val type: MessageModel.Type = MessageModel.Type.UPDATE,
    override val authorEid: String? = null,
    override val authorName: String? = null,
    override val authorAvatarUrl: String? = null,
    override val reactionCounts: Map<ReactableModel.ReactionType, Int> = emptyMap(),
    override val reaction: ReactableModel.ReactionType? = null,
    val numComments: Int = 0,
    val recipients: List<RecipientModel> = emptyList(),
    val images: List<FileModel> = emptyList(),
    val files: List<FileModel> = emptyList(),
    val embedUrl: String? = null,
) : HasBodyModel, HasAuthorModel, ReactableModel, RestrictableModel, EditableModel, HasAutoTranslationModel
