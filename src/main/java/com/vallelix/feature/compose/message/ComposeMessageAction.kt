/*
 * Defines the actions a message composer posts to ComposeMessageInteractor. Most of them carry the
 * messageEid of the draft they touch, so one interactor can keep several messages being composed
 * apart. The nested UiChange types are both an Action and a Result, so they need no handler: the
 * interactor emits them back unchanged and they go straight to the state reducer. Every other
 * action is turned into one or more results by its own handler in the interactor.
 */
package com.vallelix.feature.compose.message

import com.giphy.sdk.core.models.Media
import com.vallelix.feature.compose.composerbar.TextFormatItemType
import com.vallelix.module.data.model.domain.MentionModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.view.markdown.MarkdownEditText
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.Result

sealed class ComposeMessageAction : Action {

    /**
     * Starts composing [messageEid] (an existing message when [isEdit]) of [type] to [recipientEid]
     * (the parent message of a comment); [parentCommentEid]: the comment a reply answers.
     */
    data class Init(
        val messageEid: String,
        val type: MessageModel.Type,
        val recipientEid: String?,
        val recipientType: RecipientModel.Type,
        val isEdit: Boolean,
        val toEveryone: Boolean,
        val parentCommentEid: String?,
    ) : ComposeMessageAction()

    /**
     * The typed text. Null mentions keep the draft's mentions, and for an UPDATE the new body also
     * drives the link preview.
     */
    data class BodyChanged(
        val messageEid: String,
        val body: String,
        val type: MessageModel.Type,
        val toEveryone: Boolean,
        val mentions: List<MentionModel>?,
    ) : ComposeMessageAction()

    /** The text changed at [start] ([count] characters typed) in [text]: look for a mention being typed at the cursor. */
    data class CheckMentions(val messageEid: String, val text: String, val start: Int, val count: Int) : ComposeMessageAction()

    /**
     * Changes the draft's recipient and then loads the name, group type and icon to show for it.
     */
    data class SetRecipient(val messageEid: String, val recipientEid: String, val recipientType: RecipientModel.Type) : ComposeMessageAction()

    /**
     * Attaches the GIF and drops any GIF already attached, so a draft holds at most one.
     */
    data class GiphySelected(val messageEid: String, val media: Media) : ComposeMessageAction()

    data class DeleteAttachment(val messageEid: String, val attachment: ComposeAttachmentUiModel) : ComposeMessageAction()

    /**
     * Drops the link preview and remembers its URL, so that URL does not get a preview again.
     */
    data class DeleteUrlMeta(val messageEid: String, val embedUrl: AttachmentUiModel.Url) : ComposeMessageAction()

    /**
     * A null text or null mentions keep what the draft already holds.
     */
    data class SendMessage(
        val messageEid: String,
        val text: String?,
        val isEdit: Boolean,
        val toEveryone: Boolean,
        val mentions: List<MentionModel>?,
    ) : ComposeMessageAction()

    data class CancelEdit(val messageEid: String) : ComposeMessageAction()

    /**
     * Marks the draft as an edit. If no draft exists for the EID, the result is EditCancelled.
     */
    data class EditConsumed(val messageEid: String) : ComposeMessageAction()

    /**
     * Asks first only when the draft has a body or attachments; otherwise the draft is dropped and
     * the screen closes.
     */
    data class BackClick(val messageEid: String) : ComposeMessageAction()

    data class DiscardChanges(val messageEid: String) : ComposeMessageAction()

    data class OpenVideo(val video: ComposeAttachmentUiModel) : ComposeMessageAction()

    /**
     * Opens every image attachment of the draft in a viewer, positioned at this one.
     */
    data class OpenImage(val messageEid: String, val type: MessageModel.Type, val image: ComposeAttachmentUiModel) : ComposeMessageAction()

    /** Changes of what the composer shows that need no work: the interactor passes them on as they are. */
    sealed class UiChange : ComposeMessageAction(), Result {
        data object ClearUserSuggestions : UiChange()
        data class ShowEditImages(val isShown: Boolean) : UiChange()
        data object CancelUnsavedChangesDialog : UiChange()
        data class ShowTextFormatter(val isShown: Boolean) : UiChange()
        data class SelectTextFormat(val type: TextFormatItemType, val isChecked: Boolean) : UiChange()
        data class TextStyleFocused(val styles: List<MarkdownEditText.TextStyle>) : UiChange()
        data object ResizeAnswered : UiChange()
    }
}
