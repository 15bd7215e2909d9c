package com.vallelix.ui.models

import androidx.compose.ui.text.AnnotatedString
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.module.data.model.domain.HasEventModel

/**
 * An event in the feed or on its details screen: when and where it is, whether it is still to
 * come ([status], with the user's answer while it is) and who comes ([audience] and the counts,
 * ready for display).
 */
data class EventTileUiModel(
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
    val headerImageUrl: String? = null,
    val location: Location = Location(""),
    val eventDate: EventDate = EventDate("", ""),
    val status: Status = Status.Active(HasEventModel.EventResponse.UNSPECIFIED),
    val audience: List<AudienceItem> = emptyList(),
    val attendingCountText: String? = null,
    val maybeCountText: String? = null,
    val invitedCountText: String? = null,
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
        get() = MessageModel.Type.EVENT

    /** Where the event takes place (blank when not given). */
    data class Location(val location: String)

    /** The event's date and time, formatted for display. */
    data class EventDate(val dateText: String, val time: String)

    /** Whether the event is still to come (with the user's answer), cancelled, or over. */
    sealed class Status {
        data class Active(val eventResponse: HasEventModel.EventResponse) : Status()
        data object Cancelled : Status()
        data object Past : Status()
    }
}
