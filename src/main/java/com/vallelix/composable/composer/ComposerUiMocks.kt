/*
 * Builds fixed sample data for the composer screens: lists of attachment models and starting
 * states for the message, news, event and poll composers. Each attachment builder makes a fresh
 * object with a random UUID id, and the image, file and GIF outputs can be passed into
 * createComposeState or createComposeNewsState. There is no shared state. Every call builds new
 * objects, so callers can change or combine the results freely.
 */
package com.vallelix.composable.composer

import com.vallelix.feature.compose.composerbar.ComposerBarState
import com.vallelix.feature.compose.composerbar.TextFormatItemType
import com.vallelix.feature.compose.event.ComposeEventState
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.feature.compose.message.ComposeState
import com.vallelix.feature.compose.news.ComposeNewsState
import com.vallelix.feature.compose.poll.ComposePollState
import com.vallelix.ui.models.InputAnswerUiModel
import com.vallelix.util.file.FileIcon
import com.vallelix.viewmodel.rx.OneShot
import java.util.UUID

object ComposerUiMocks {
    /**
     * Names follow the loop index, so size 3 gives image0.png, image1.png and image2.png. A size
     * of zero or less gives an empty range and returns an empty list.
     */
    fun createComposerImageAttachments(size: Int): List<ComposeAttachmentUiModel> {
        return mutableListOf<ComposeAttachmentUiModel>().apply {
            for (i in 0 until size) {
                add(
                    ComposeAttachmentUiModel(
                        id = UUID.randomUUID().toString(),
                        isDocument = false,
                        fileSize = "1.2 MB",
                        name = "image$i.png",
                        fileUri = "previewUri",
                        type = ComposeAttachmentUiModel.AttachmentType.IMAGE,
                        canRemove = true
                    )
                )
            }
        }
    }

    /**
     * Returns one video attachment, with isDocument false and the same placeholder size and uri as
     * the other builders.
     */
    fun createComposerVideoAttachment(): ComposeAttachmentUiModel = ComposeAttachmentUiModel(
        id = UUID.randomUUID().toString(),
        isDocument = false,
        fileSize = "1.2 MB",
        name = "video.mp4",
        fileUri = "previewUri",
        type = ComposeAttachmentUiModel.AttachmentType.VIDEO,
        canRemove = true
    )

    /**
     * These are the only attachments here with isDocument true. Each also carries the Pdf dynamic
     * file icon, and names run file0.png, file1.png and so on.
     */
    fun createComposerFileAttachments(size: Int): List<ComposeAttachmentUiModel> {
        return mutableListOf<ComposeAttachmentUiModel>().apply {
            for (i in 0 until size) {
                add(
                    ComposeAttachmentUiModel(
                        id = UUID.randomUUID().toString(),
                        isDocument = true,
                        fileSize = "1.2 MB",
                        name = "file$i.png",
                        fileUri = "previewUri",
                        type = ComposeAttachmentUiModel.AttachmentType.FILE,
                        canRemove = true,
                        fileIcon = FileIcon.Dynamic.Pdf
                    )
                )
            }
        }
    }

    /**
     * The GIF uses the IMAGE attachment type. Its giphyId is the only field that sets it apart
     * from an image attachment.
     */
    fun createComposerGifAttachment(): ComposeAttachmentUiModel = ComposeAttachmentUiModel(
        id = UUID.randomUUID().toString(),
        isDocument = false,
        fileSize = "1.2 MB",
        name = "gif.gif",
        fileUri = "previewUri",
        type = ComposeAttachmentUiModel.AttachmentType.IMAGE,
        canRemove = true,
        giphyId = "giphyId"
    )

    /**
     * Only the three attachment lists come from the caller. Everything else is an empty OneShot,
     * null or false, and the status is CAN_SEND. previewImages stays empty even when images are
     * supplied. The metadata bar is hidden, and every TextFormatItemType entry maps to false.
     */
    fun createComposeState(
        images: List<ComposeAttachmentUiModel> = emptyList(),
        files: List<ComposeAttachmentUiModel> = emptyList(),
        gifs: List<ComposeAttachmentUiModel> = emptyList()
    ) = ComposeState(
        attachmentSources = OneShot.empty(),
        selectedSource = null,
        departments = null,
        selectedDepartment = null,
        filesNotSupported = false,
        files = files,
        images = images,
        previewImages = emptyList(),
        gifs = gifs,
        canSend = ComposeState.Status.CAN_SEND,
        originalMessageIsAvailable = false,
        messageFocusState = OneShot.empty(),
        changeMessageSelection = OneShot.empty(),
        expandComposerBar = OneShot.empty(),
        collapseComposerBar = OneShot.empty(),
        changeMessageField = OneShot.empty(),
        composerBarState = OneShot.empty(),
        isLocalNewsEnabled = false,
        composerOptions = null,
        metadataBarState = com.vallelix.feature.compose.composerbar.ComposerBarState(showMetadataBar = false, itemsState = TextFormatItemType.entries.associateWith { false }),
        isDiveInInputEnabled = false,
        diveInAnswerFocusState = OneShot.empty(),
        focusedDiveInQuestionType = null,
        isSendingMessage = false,
        sendingMessageOperation = OneShot.empty(),
        scrollToDiveInBlock = OneShot.empty(),
    )

    /**
     * Arguments are positional, so files and images land by declaration order. Reordering
     * ComposeNewsState's constructor parameters would silently change what each value fills. The
     * status here is CAN_NOT_SEND, unlike the message state.
     */
    fun createComposeNewsState(
        images: List<ComposeAttachmentUiModel> = emptyList(),
        files: List<ComposeAttachmentUiModel> = emptyList(),
        gifs: List<ComposeAttachmentUiModel> = emptyList()
    ) = ComposeNewsState(
        null,
        false,
        false,
        OneShot.empty(),
        OneShot.empty(),
        OneShot.empty(),
        null,
        OneShot.empty(),
        null,
        null,
        null,
        OneShot.empty(),
        OneShot.empty(),
        OneShot.empty(),
        OneShot.empty(),
        OneShot.empty(),
        OneShot.empty(),
        OneShot.empty(),
        files,
        images,
        emptyList(),
        ComposeNewsState.Status.CAN_NOT_SEND,
        OneShot.empty(),
        false,
        OneShot.empty(),
        OneShot.empty(),
        OneShot.empty(),
        OneShot.empty(),
        false,
        false,
        null,
        emptyList(),
        com.vallelix.feature.compose.composerbar.ComposerBarState(showMetadataBar = false, itemsState = TextFormatItemType.entries.associateWith { false }),
        false,
        OneShot.empty(),
        null,
        false,
        null,
        false,
    )

    /**
     * The first thirteen arguments are positional and bind to the first thirteen constructor
     * parameters in order. The rest are named.
     */
    fun createComposeEventState() = ComposeEventState(
        OneShot.empty(),
        OneShot.empty(),
        OneShot.empty(),
        null,
        null,
        null,
        OneShot.empty(),
        null,
        null,
        OneShot.empty(),
        OneShot.empty(),
        null,
        OneShot.empty(),
        showRecipientsAwayError = OneShot.empty(),
        eventImage = null,
        monthDaySelectedRsvpOptions = emptyList(),
        overrideRecipients = null,
        reminderCancelled = OneShot.empty(),
        isSending = false,
        finishActivity = OneShot.empty()
    )

    /**
     * Gives a sendable poll with two unfilled choices, labelled Option 1 and Option 2, whose three
     * leading flags are all false. The admin options are null, and every visibility flag is false.
     */
    fun createComposePollState() = ComposePollState(
        canSend = true,
        sending = OneShot.empty(),
        showPollQuestionError = OneShot.empty(),
        showPollChoicesError = OneShot.empty(),
        status = OneShot.empty(),
        showProgressDialog = OneShot.empty(),
        finishActivity = OneShot.empty(),
        sendResult = OneShot.empty(),
        setResultAndFinish = OneShot.empty(),
        adminAnonymous = null,
        adminMultiselect = null,
        choices = listOf(
            InputAnswerUiModel(
                false,
                false,
                false,
                displayValue = "Option 1"
            ),
            InputAnswerUiModel(
                false,
                false,
                false,
                displayValue = "Option 2"
            )
        ),
        adminOptionsRowVisibility = false,
        answerFocusViewVisibility = false,
        addChoiceButtonVisibility = false,
        sendStatus = ComposePollState.Status.CAN_SEND
    )
}
