package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.module.data.model.domain.UserModel

/**
 * A comment (or a reply, with its [rootEid]) as the comment lists show it. [time] is when it was
 * written (epoch milliseconds), [formattedTimeSinceCreation] the same for display; [reply] is the
 * latest reply shown under it; a deleted comment shows [deletedText] instead of its body.
 */
data class CommentUiModel(
    override val eid: String,
    override val reactions: Reactions,
    val isLiked: Boolean,
    val isTranslated: Boolean,
    override val authorName: String,
    val avatarEid: String,
    override val authorEid: String?,
    val authorRole: String?,
    val authorState: AuthorState,
    override val authorUserState: UserModel.UserState,
    override val isEdited: Boolean,
    val time: Long,
    val formattedTimeSinceCreation: String,
    val seen: Boolean,
    override val attachments: List<AttachmentUiModel>,
    val rootEid: String,
    override val body: Body,
    override val deletedText: String,
    val isHighlighted: Boolean,
    override val numReplies: Int,
    val isReplying: Boolean,
    override val restrictionState: RestrictableModel.State,
    val hasParticipated: Boolean,
    val requiredOptionTypes: List<OptionType>,
    val reply: CommentUiModel? = null,
    override val authorAvatar: String? = null,
) : Message,
    HasBody,
    Translatable,
    Reactable,
    Restrictable,
    HasAuthor,
    HasAuthorPronoun,
    HasAttachments,
    Deletable,
    HasReplies,
    HasEmbeddedOptions,
    HasAvatar,
    HasTimestamp,
    HasUserAuthor {

    override val type: MessageModel.Type
        get() = MessageModel.Type.COMMENT

    override val timeStampDisplay: String
        get() = formattedTimeSinceCreation

    override val isTranslationActive: Boolean
        get() = isTranslated

    override val pronoun: String?
        get() = authorRole

    override val options: List<OptionType>
        get() = requiredOptionTypes

    override val isDeleted: Boolean
        get() = deletedText.isNotEmpty()
}
