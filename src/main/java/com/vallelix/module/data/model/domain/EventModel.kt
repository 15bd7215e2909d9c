package com.vallelix.module.data.model.domain

import java.util.Date

/**
 * An event users are invited to.
 */
data class EventModel(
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
) : HasEventModel, HasTitleModel, HasBodyModel, ReactableModel, RestrictableModel, EditableModel, HasAutoTranslationModel {
    override val type: MessageModel.Type get() = MessageModel.Type.EVENT
}
