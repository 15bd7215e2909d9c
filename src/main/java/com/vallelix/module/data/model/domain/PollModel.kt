package com.vallelix.module.data.model.domain

import java.util.Date

/**
 * A poll: a question ([title]) users vote on, its [answers] and the user's [vote].
 */
data class PollModel(
    override val eid: String,
    override val permissions: String,
    override val title: String,
    override val body: String,
    override val mentions: List<MentionModel>,
    override val restrictionState: RestrictableModel.State,
    override val editedDate: Date?,
    override val autoTranslation: HasAutoTranslationModel.AutoTranslation?,
    val created: Date?,
    val latest: Date?,
    override val authorEid: String? = null,
    override val authorName: String? = null,
    override val authorAvatarUrl: String? = null,
    override val reactionCounts: Map<ReactableModel.ReactionType, Int> = emptyMap(),
    override val reaction: ReactableModel.ReactionType? = null,
    val numComments: Int = 0,
    val recipients: List<RecipientModel> = emptyList(),
    val answers: List<Answer> = emptyList(),
    /** The EID of the answer the signed-in user voted for; null before they vote. */
    val vote: String? = null,
    val images: List<FileModel> = emptyList(),
    val files: List<FileModel> = emptyList(),
    val embedUrl: String? = null,
) : HasTitleModel, HasBodyModel, HasAuthorModel, ReactableModel, RestrictableModel, EditableModel, HasAutoTranslationModel {
    override val type: MessageModel.Type get() = MessageModel.Type.POLL

    /** One of the answers to vote for, with the number of votes it has. */
    data class Answer(
        val eid: String,
        val text: String,
        val numVotes: Int,
    )
}
