/*
 * Holds an event message for the app's screens; toMessageModel builds it from a MessageResponse
 * whose type is event. It implements the shared message interfaces (title, body, author,
 * reactions, restriction, editing, translation), so code written for those interfaces handles it
 * like any other message. The event-only fields default to null, false or empty, and
 * [eventResponse] defaults to UNSPECIFIED, so a bare event still forms.
 */
package com.vallelix.module.data.model.domain

import java.util.Date

/**
 * An event users are invited to: when ([startDate] to [endDate], or all day) and where it is.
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
    override val authorEid: String? = null,
    override val authorName: String? = null,
    override val authorAvatarUrl: String? = null,
    override val reactionCounts: Map<ReactableModel.ReactionType, Int> = emptyMap(),
    override val reaction: ReactableModel.ReactionType? = null,
    val numComments: Int = 0,
    val recipients: List<RecipientModel> = emptyList(),
    val startDate: Date? = null,
    val endDate: Date? = null,
    val isAllDay: Boolean = false,
    val location: String = "",
    /** The signed-in user's answer to the invitation. */
    val eventResponse: HasEventModel.EventResponse = HasEventModel.EventResponse.UNSPECIFIED,
    val images: List<FileModel> = emptyList(),
    val files: List<FileModel> = emptyList(),
    val embedUrl: String? = null,
) : HasEventModel, HasTitleModel, HasBodyModel, HasAuthorModel, ReactableModel, RestrictableModel, EditableModel, HasAutoTranslationModel {
    /**
     * A getter fixed to EVENT rather than a stored field, so copy() can never change an event's
     * kind.
     */
    override val type: MessageModel.Type get() = MessageModel.Type.EVENT
}
