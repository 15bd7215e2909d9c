/*
 * Holds a news item as flat, immutable display data; time, read time and the sort cursor arrive as
 * strings, so the tile only lays them out. Only the author fields, timeStampDisplay and body need
 * a value. Every other field has a default: an OPEN restriction, empty Reactions, no title, not
 * pinned, not acknowledgeable. Code written against any one of its interfaces can take this tile
 * without knowing it is news.
 */
package com.vallelix.ui.models

import androidx.compose.ui.text.AnnotatedString
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.module.data.model.domain.UserModel

/**
 * A news item in the feed or on its details screen: [title], a header image, and whether the user
 * must acknowledge having read it ([isAcknowledgeable], [isAcknowledgedByUser]). A duplicated news
 * item ([isDuplicated]) names the author of the original.
 */
data class NewsTileUiModel(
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
    override val readTime: String? = null,
    val isAcknowledgeable: Boolean = false,
    val isAcknowledgedByUser: Boolean = false,
    val isDuplicated: Boolean = false,
    val originalAuthorName: String? = null,
    val authorVisibleInfo: AuthorVisibleInfo = AuthorVisibleInfo(),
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
    HasDate,
    HasReadTime {

    // A getter, not a constructor parameter, so copy() cannot change it and equals() ignores it.
    // This one property answers the type required by Message, Reactable, Translatable and
    // HasPinner alike, so every instance reports NEWS to all four.
    override val type: MessageModel.Type
        get() = MessageModel.Type.NEWS
}
