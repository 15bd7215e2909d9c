package com.vallelix.viewmodel.delegates.messageactions

import com.vallelix.module.data.model.domain.HasEventModel
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.viewmodel.rx.Action
import java.time.LocalDateTime

/**
 * What a user does with a message on any screen that shows messages (feed, details, comments):
 * a view model posts these, and its interactor hands them to [MessageActionsInteractorDelegate].
 */
sealed class MessageDetailAction : Action {

    /** The user's reaction [reactionType] on [messageEid] is set ([isSelected]) or taken back. */
    data class ChangeReaction(
        val messageEid: String,
        val isSelected: Boolean,
        val reactionType: ReactableModel.ReactionType?,
    ) : MessageDetailAction()

    data class ChangeCommentable(val messageEid: String, val isCommentable: Boolean) : MessageDetailAction()

    data class ChangeReactable(val messageEid: String, val isReactable: Boolean) : MessageDetailAction()

    /** Notifications about [messageEid] turned on or off. */
    data class ChangeSubscribe(val messageEid: String, val isSubscribed: Boolean) : MessageDetailAction()

    data class Delete(val messageEid: String) : MessageDetailAction()

    /** Opens the composer of [messageEid]'s kind to edit it. */
    data class Edit(val messageEid: String) : MessageDetailAction()

    data class Lock(val messageEid: String, val isLocked: Boolean) : MessageDetailAction()

    /** Pins [messageEid] (until [endDate], or with no end when null) or unpins it. */
    data class PinMessage(
        val messageEid: String,
        val isPinned: Boolean,
        val endDate: LocalDateTime? = null,
    ) : MessageDetailAction()

    /** Opens a file attached to a message. */
    data class PreviewFile(val file: AttachmentUiModel.File) : MessageDetailAction()

    /** Takes back the user's vote on the poll [messageEid]. */
    data class UnVote(val messageEid: String) : MessageDetailAction()

    /** Opens the recipient (group or user) a message was posted to. */
    data class OpenRecipients(val messageEid: String) : MessageDetailAction()

    /** Votes for [answerEid] on the poll [messageEid]. */
    data class Vote(val messageEid: String, val answerEid: String) : MessageDetailAction()

    /** The user's answer to the event [eventEid]. */
    data class ChangeEventStatus(val eventEid: String, val response: HasEventModel.EventResponse) : MessageDetailAction()

    /** The reminders of an event were saved (a confirmation is shown). */
    data object EventRemindersSaved : MessageDetailAction()
}
