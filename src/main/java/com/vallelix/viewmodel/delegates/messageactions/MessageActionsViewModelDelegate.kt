/*
 * Turns a screen's message gestures into MessageDetailActions and hands them to whatever callback
 * the owning view model bound. The exception is startDownload, which enqueues a download with the
 * system DownloadManager directly. Impl keeps that one callback as its only mutable state, so
 * bindMessageActions has to be called before any posting method, or post throws
 * IllegalStateException. applyMessageAction also logs the chosen option before posting it.
 */
package com.vallelix.viewmodel.delegates.messageactions

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.module.data.model.domain.HasEventModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.EventTileUiModel
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.usecase.kvi.Event
import javax.inject.Inject

/**
 * The message actions every screen showing messages offers (reactions, the options menu, files,
 * votes, event answers). A view model implements it `by` an [Impl] and binds the [Impl] to its own
 * action stream with [bindMessageActions]; its interactor hands the posted [MessageDetailAction]s
 * to [MessageActionsInteractorDelegate].
 */
interface MessageActionsViewModelDelegate {

    /** Where the actions go: the owning view model's postAction. */
    fun bindMessageActions(postAction: (MessageDetailAction) -> Unit)

    fun changeReaction(eid: String, isSelected: Boolean, reactionType: ReactableModel.ReactionType?)

    /** Carries out an option chosen in a message's options menu. */
    fun applyMessageAction(analyticsWrapper: AnalyticsWrapper, data: MessageOptionsFragment.ActionsListener.ActionData)

    fun vote(messageEid: String, answerEid: String)

    fun changeEventStatus(event: EventTileUiModel, response: HasEventModel.EventResponse)

    fun onEventRemindersSaved()

    fun openRecipients(messageEid: String)

    /** Opens an attached file. */
    fun downloadFile(file: AttachmentUiModel.File)

    /** Downloads a file into the device's downloads. */
    fun startDownload(fileName: String, fileUrl: String, fileType: String?)

    class Impl @Inject constructor(
        private val context: Context,
    ) : MessageActionsViewModelDelegate {

        // Null until bindMessageActions runs; a later bind replaces the earlier callback.
        private var postAction: ((MessageDetailAction) -> Unit)? = null

        override fun bindMessageActions(postAction: (MessageDetailAction) -> Unit) {
            this.postAction = postAction
        }

        private fun post(action: MessageDetailAction) {
            // checkNotNull throws IllegalStateException with this message when nothing is bound,
            // so an unbound delegate fails on its first post rather than dropping actions.
            val post = checkNotNull(postAction) { "MessageActionsViewModelDelegate used before bindMessageActions" }
            post(action)
        }

        override fun changeReaction(eid: String, isSelected: Boolean, reactionType: ReactableModel.ReactionType?) {
            post(MessageDetailAction.ChangeReaction(eid, isSelected, reactionType))
        }

        // Options with no matching action return before logging, so only mapped options reach
        // analytics. For example, UNPIN on eid e posts PinMessage(e, false) with no end date,
        // while PIN carries selectedDateTime as the end.
        override fun applyMessageAction(analyticsWrapper: AnalyticsWrapper, data: MessageOptionsFragment.ActionsListener.ActionData) {
            val action = when (data.optionType) {
                OptionType.DELETE -> MessageDetailAction.Delete(data.messageEid)
                OptionType.EDIT -> MessageDetailAction.Edit(data.messageEid)
                OptionType.PIN -> MessageDetailAction.PinMessage(data.messageEid, true, data.selectedDateTime)
                OptionType.UNPIN -> MessageDetailAction.PinMessage(data.messageEid, false)
                OptionType.TURN_ON_NOTIFICATIONS -> MessageDetailAction.ChangeSubscribe(data.messageEid, true)
                OptionType.TURN_OFF_NOTIFICATIONS -> MessageDetailAction.ChangeSubscribe(data.messageEid, false)
                OptionType.UN_VOTE -> MessageDetailAction.UnVote(data.messageEid)
                else -> null
            } ?: return
            // The option's enum name is lowercased, so TURN_ON_NOTIFICATIONS is logged as
            // "turn_on_notifications", next to the attachment id as content type.
            analyticsWrapper.logEvent(
                Event.SimpleEvent(
                    name = "Message option applied",
                    params = mapOf("Menu option" to data.optionType.name.lowercase(), "Content type" to data.attachmentId)
                )
            )
            // The event is logged before the action is posted, once for every mapped option.
            post(action)
        }

        override fun vote(messageEid: String, answerEid: String) {
            post(MessageDetailAction.Vote(messageEid, answerEid))
        }

        override fun changeEventStatus(event: EventTileUiModel, response: HasEventModel.EventResponse) {
            // Only the event's eid is passed on; the rest of the tile model is not used.
            post(MessageDetailAction.ChangeEventStatus(event.eid, response))
        }

        override fun onEventRemindersSaved() {
            // The interactor answers this with ActionSucceeded without calling any use case.
            post(MessageDetailAction.EventRemindersSaved)
        }

        override fun openRecipients(messageEid: String) {
            post(MessageDetailAction.OpenRecipients(messageEid))
        }

        override fun downloadFile(file: AttachmentUiModel.File) {
            // Opening a file goes through the action stream as PreviewFile; the interactor emits
            // nothing for a file without a URL.
            post(MessageDetailAction.PreviewFile(file))
        }

        override fun startDownload(fileName: String, fileUrl: String, fileType: String?) {
            // The file is saved under the public Downloads directory with fileName as its name,
            // and the system notification stays after the download completes.
            val request = DownloadManager.Request(Uri.parse(fileUrl))
                .setTitle(fileName)
                .setMimeType(fileType)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        }
    }
}
