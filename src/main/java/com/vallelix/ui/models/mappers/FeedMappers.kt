package com.vallelix.ui.models.mappers

import com.vallelix.module.data.model.domain.EventModel
import com.vallelix.module.data.model.domain.HasAutoTranslationModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.NewsModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.module.data.model.domain.PollModel
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.module.data.model.domain.UpdateModel
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.ui.models.Body
import com.vallelix.ui.models.EventTileUiModel
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.ui.models.PollAnswerUiModel
import com.vallelix.ui.models.PollTileUiModel
import com.vallelix.ui.models.Reactions
import com.vallelix.ui.models.UpdateTileUiModel
import com.vallelix.util.DateUtil
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Maps the timeline's messages to the feed's tiles. The tile shows what the message model
 * carries: its author, text, title, cover image, attachments (images, files and a GIF or link), an event's dates, place and the user's answer, a poll's answers and votes, recipients, reactions, comment count,
 * restriction, edit and time; the time is shown as the time since it was written, and the feed pages by the date of its latest activity.
 */
class FeedMappers @Inject constructor(
    private val dateUtil: DateUtil,
    private val commonMappers: CommonMappers = CommonMappers(),
) {

    /**
     * The tile of [message] (update, news, event or poll), or null for messages the feed does not
     * show. [currentUserEid] is the signed-in user's.
     */
    fun mapFeedItem(message: MessageModel, currentUserEid: String?): Message? = when (message) {
        is UpdateModel -> UpdateTileUiModel(
            eid = message.eid,
            authorEid = message.authorEid,
            authorName = message.authorName.orEmpty(),
            authorAvatar = message.authorAvatarUrl,
            authorUserState = UserModel.UserState.ACTIVE,
            timeStampDisplay = timeStamp(message.created),
            body = Body(message.body, mentions = message.mentions),
            isEdited = message.editedDate != null,
            restrictionState = message.restrictionState,
            reactions = mapReactions(message),
            numComments = message.numComments,
            recipientName = message.recipients.firstOrNull()?.name,
            moreRecipientsCount = moreRecipientsCount(message.recipients),
            options = options(message),
            sortedDate = sortedDate(message.latest ?: message.created),
            attachments = commonMappers.attachments(message.images, message.files, message.embedUrl),
        )
        is NewsModel -> NewsTileUiModel(
            eid = message.eid,
            authorEid = message.authorEid,
            authorName = message.authorName.orEmpty(),
            authorAvatar = message.authorAvatarUrl,
            authorUserState = UserModel.UserState.ACTIVE,
            timeStampDisplay = timeStamp(message.created),
            body = Body(message.body, mentions = message.mentions),
            isEdited = message.editedDate != null,
            restrictionState = message.restrictionState,
            reactions = mapReactions(message),
            numComments = message.numComments,
            recipientName = message.recipients.firstOrNull()?.name,
            moreRecipientsCount = moreRecipientsCount(message.recipients),
            options = options(message),
            sortedDate = sortedDate(message.latest ?: message.created),
            attachments = commonMappers.attachments(message.images, message.files, message.embedUrl),
            title = message.title,
            headerImageUrl = message.headerImageUrl,
            isAcknowledgeable = message.isAcknowledgeable,
            isAcknowledgedByUser = message.isAcknowledgedByUser,
        )
        is EventModel -> EventTileUiModel(
            eid = message.eid,
            authorEid = message.authorEid,
            authorName = message.authorName.orEmpty(),
            authorAvatar = message.authorAvatarUrl,
            authorUserState = UserModel.UserState.ACTIVE,
            timeStampDisplay = timeStamp(message.created),
            body = Body(message.body, mentions = message.mentions),
            isEdited = message.editedDate != null,
            restrictionState = message.restrictionState,
            reactions = mapReactions(message),
            numComments = message.numComments,
            recipientName = message.recipients.firstOrNull()?.name,
            moreRecipientsCount = moreRecipientsCount(message.recipients),
            options = options(message),
            sortedDate = sortedDate(message.latest ?: message.created),
            attachments = commonMappers.attachments(message.images, message.files, message.embedUrl),
            title = message.title,
            headerImageUrl = message.headerImageUrl,
            location = EventTileUiModel.Location(message.location),
            eventDate = eventDate(message),
            status = if (message.endDate?.before(Date()) == true) {
                EventTileUiModel.Status.Past
            } else {
                EventTileUiModel.Status.Active(message.eventResponse)
            },
        )
        is PollModel -> PollTileUiModel(
            eid = message.eid,
            authorEid = message.authorEid,
            authorName = message.authorName.orEmpty(),
            authorAvatar = message.authorAvatarUrl,
            authorUserState = UserModel.UserState.ACTIVE,
            timeStampDisplay = timeStamp(message.created),
            body = Body(message.body, mentions = message.mentions),
            isEdited = message.editedDate != null,
            restrictionState = message.restrictionState,
            reactions = mapReactions(message),
            numComments = message.numComments,
            recipientName = message.recipients.firstOrNull()?.name,
            moreRecipientsCount = moreRecipientsCount(message.recipients),
            options = options(message),
            sortedDate = sortedDate(message.latest ?: message.created),
            attachments = commonMappers.attachments(message.images, message.files, message.embedUrl),
            title = message.title,
            answers = message.answers.map { PollAnswerUiModel(eid = it.eid, text = it.text, hasUserVoted = it.eid == message.vote) },
            shouldShowVotes = message.vote != null,
            interactions = PollTileUiModel.Interactions(extraInfo = message.answers.sumOf { it.numVotes }),
        )
        else -> null
    }

    /**
     * When [event] takes place, in the device's time zone: its day (or first and last day), e.g.
     * "Fri, 12 Sep", and its hours, e.g. "17:00 - 20:00" (none for an all-day event).
     */
    private fun eventDate(event: EventModel): EventTileUiModel.EventDate {
        val start = event.startDate?.toInstant()?.atZone(ZoneId.systemDefault()) ?: return EventTileUiModel.EventDate("", "")
        val end = (event.endDate?.toInstant()?.atZone(ZoneId.systemDefault()) ?: start)
        val day = DateTimeFormatter.ofPattern("EEE, d MMM", Locale.getDefault())
        val hour = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault())
        val dateText = if (end.toLocalDate() == start.toLocalDate()) start.format(day) else "${start.format(day)} - ${end.format(day)}"
        val time = if (event.isAllDay) "" else "${start.format(hour)} - ${end.format(hour)}"
        return EventTileUiModel.EventDate(dateText, time)
    }

    /** How many recipients there are besides the first one shown, as the header's count; null for none. */
    private fun moreRecipientsCount(recipients: List<RecipientModel>): String? =
        (recipients.size - 1).takeIf { it > 0 }?.toString()

    private fun timeStamp(created: Date?): String = created?.let { dateUtil.timeSince(it.time) }.orEmpty()

    /** The API's form of a date (ISO-8601, UTC), as the timeline pages by it. */
    private fun sortedDate(date: Date?): String? = date?.toInstant()?.toString()

    /** A message that came with a translation offers to show it. */
    private fun options(message: HasAutoTranslationModel): List<OptionType> =
        if (message.autoTranslation != null) listOf(OptionType.TRANSLATE) else emptyList()
}

/** The counts of the reaction types given to [message], most given first, and the user's own reaction. */
internal fun mapReactions(message: ReactableModel): Reactions {
    val counts = message.reactionCounts.filterValues { it > 0 }.toList().sortedByDescending { it.second }
    return Reactions(
        typeAndCountList = counts,
        count = counts.sumOf { it.second }.takeIf { it > 0 },
        reactionType = message.reaction,
    )
}
