/*
 * Holds an update as flat, immutable display data, built like the news, event and poll tiles but
 * with nothing of its own besides bubble. Only the author fields, timeStampDisplay and body need a
 * value. The rest default to an unpinned, unrestricted item with no reactions, comments,
 * attachments or options.
 */
package com.vallelix.ui.models

import androidx.compose.ui.text.AnnotatedString
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.module.data.model.domain.UserModel

/**
 * An update in the feed or on its details screen.
 */
data class UpdateTileUiModel(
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

    /**
     * Fixed by a getter, so copy() cannot change it and equals() ignores it.
     * GroupMembershipTileUiModel also reports UPDATE, so code that must tell the two apart has to
     * check the class rather than this type.
     */
    override val type: MessageModel.Type
        get() = MessageModel.Type.UPDATE
}
