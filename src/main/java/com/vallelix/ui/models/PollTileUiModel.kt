package com.vallelix.ui.models

import androidx.compose.ui.text.AnnotatedString
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.module.data.model.domain.UserModel

/**
 * A poll in the feed or on its details screen, with its [answers]; [shouldShowVotes] once the
 * user voted or the poll ended.
 */
data class PollTileUiModel(
    override val eid: String,
    override val authorEid: String?,
    override val authorName: String,
    override val authorAvatar: String?,
    override val authorUserState: UserModel.UserState,
    override val timeStampDisplay: String,
    override val body: Body,
    override val pronoun: String? = null,
    override val isEdited: Boolean = false,
    override val recipientName: String? = null,
    override val moreRecipientsCount: String? = null,
    override val restrictionState: RestrictableModel.State = RestrictableModel.State.OPEN,
    override val reactions: Reactions = Reactions(),
    override val numComments: Int? = null,
    override val attachments: List<AttachmentUiModel> = emptyList(),
    override val isTranslationActive: Boolean = false,
    override val options: List<OptionType> = emptyList(),
    override val pinInfoAnnotatedString: AnnotatedString? = null,
    override val sortedDate: String? = null,
    val bubble: String? = null,
    val title: String = "",
    val answers: List<PollAnswerUiModel> = emptyList(),
    val shouldShowVotes: Boolean = false,
    val interactions: Interactions = Interactions(),
) : Message,
    HasBody,
    HasAttachments,
    Translatable,
    Reactable,
    Commentable,
    Restrictable,
    HasAuthor,
    HasAuthorPronoun,
    HasAvatar,
    HasUserAuthor,
    HasTimestamp,
    HasRecipientTitle,
    HasEmbeddedOptions,
    HasPinner,
    HasDate {

    override val type: MessageModel.Type
        get() = MessageModel.Type.POLL

    /** What the tile counts besides reactions and comments: [extraInfo] is the number of votes. */
    data class Interactions(
        val extraInfo: Int? = null,
    )

    companion object {
        /** An empty poll, as a preview shows before real data is at hand. */
        fun placeholder(): PollTileUiModel = PollTileUiModel(
            eid = "",
            authorEid = null,
            authorName = "",
            authorAvatar = null,
            authorUserState = UserModel.UserState.ACTIVE,
            timeStampDisplay = "",
            body = Body(""),
        )
    }
}
