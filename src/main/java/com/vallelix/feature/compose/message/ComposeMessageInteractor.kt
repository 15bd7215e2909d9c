/*
 * Turns composer actions into results for the messages being composed, each kept as a ComposeDraft
 * under its message EID. Every action type runs in its own stream. Loading ones (init, body,
 * mentions, recipient) use flatMapLatest, so a newer action of the same type cancels the one still
 * running. Sends use flatMapMerge and can run side by side, and plain edits map straight to one
 * result. Each draft change goes through update, which changes only a draft that already exists
 * and reports the new copy as DraftChanged. For that reason Init must come first for a message:
 * without its draft, body changes and sends do nothing, and GIF or delete actions yield an Error.
 * Upload results from the delegate are passed on and also folded into the draft's attachments.
 */
package com.vallelix.feature.compose.message

import android.util.Patterns
import com.vallelix.dagger.IoDispatcher
import com.vallelix.feature.uploads.UploadsAction
import com.vallelix.feature.uploads.UploadsInteractorDelegate
import com.vallelix.feature.uploads.UploadsResult
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.HasBodyModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.file.FileRepository
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.mappers.CommonMappers
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateToImagesScreen
import com.vallelix.ui.navigation.NavigateToVideoPlayer
import com.vallelix.usecase.BaseUsersUseCase
import com.vallelix.usecase.EditCommentUseCase
import com.vallelix.usecase.LoadUsersUseCase
import com.vallelix.usecase.PostCommentUseCase
import com.vallelix.usecase.PostUpdateUseCase
import com.vallelix.usecase.group.GetGroupUseCase
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.coroutines.resume

/**
 * Composes a message (a comment, a reply or an update): keeps the draft of each message being
 * composed, uploads its attachments, suggests users to mention, previews the first link of an
 * update, and sends it to the network.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ComposeMessageInteractor @Inject constructor(
    private val sharedStorageUtils: SharedStorageUtils,
    private val userRepository: UserRepository,
    private val messageRepository: MessageRepository,
    private val groupRepository: GroupRepository,
    private val getGroupUseCase: GetGroupUseCase,
    private val networkRepository: NetworkRepositoryCo,
    private val loadUsersUseCase: LoadUsersUseCase,
    private val commonMappers: CommonMappers,
    private val fileRepository: FileRepository,
    private val postCommentUseCase: PostCommentUseCase,
    private val editCommentUseCase: EditCommentUseCase,
    private val postUpdateUseCase: PostUpdateUseCase,
    private val uploadsInteractorDelegate: UploadsInteractorDelegate,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<Action, Result> {

    /**
     * An entry lives from Init until the message is sent, the edit is cancelled or the draft is
     * discarded. Flows on the IO dispatcher touch this map concurrently, and computeIfPresent in
     * update applies each change atomically.
     */
    private val drafts = ConcurrentHashMap<String, ComposeDraft>()

    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<ComposeMessageAction.Init>().flatMapLatest(::init),
        action.filterIsInstance<ComposeMessageAction.BodyChanged>().flatMapLatest(::bodyChanged),
        action.filterIsInstance<ComposeMessageAction.CheckMentions>().flatMapLatest(::checkMentions),
        action.filterIsInstance<ComposeMessageAction.SetRecipient>().flatMapLatest(::setRecipient),
        action.filterIsInstance<ComposeMessageAction.GiphySelected>().map { giphySelected(it) },
        action.filterIsInstance<ComposeMessageAction.DeleteAttachment>().map { deleteAttachment(it) },
        action.filterIsInstance<ComposeMessageAction.DeleteUrlMeta>().map { deleteUrlMeta(it) },
        action.filterIsInstance<ComposeMessageAction.SendMessage>().flatMapMerge(transform = ::send),
        action.filterIsInstance<ComposeMessageAction.CancelEdit>().map { cancelEdit(it.messageEid) },
        action.filterIsInstance<ComposeMessageAction.EditConsumed>().map { editConsumed(it.messageEid) },
        action.filterIsInstance<ComposeMessageAction.BackClick>().map { backClick(it.messageEid) },
        action.filterIsInstance<ComposeMessageAction.DiscardChanges>().map { discard(it.messageEid) },
        action.filterIsInstance<ComposeMessageAction.OpenVideo>().map { openVideo(it) },
        action.filterIsInstance<ComposeMessageAction.OpenImage>().map { openImage(it) },
        action.filterIsInstance<ComposeMessageAction.UiChange>(),
        uploadsInteractorDelegate.actionProcessor(action.filterIsInstance<UploadsAction>()).transform { result ->
            emit(result)
            // The upload result is emitted first, as it is. Then comes the draft change it causes,
            // but only for the three upload kinds that applyUploadResult handles and only if the
            // draft still exists.
            applyUploadResult(result)?.let { emit(it) }
        },
    )

    /**
     * The order matters here. The draft is stored and emitted before anything suspends, then the
     * author and show flag follow, then edit data, then the recipient. catch sits after flowOn, so
     * any failure ends the stream with a single Error.
     */
    private fun init(action: ComposeMessageAction.Init): Flow<Result> = flow<Result> {
        val draft = ComposeDraft(
            messageEid = action.messageEid,
            type = action.type,
            recipientEid = action.recipientEid,
            recipientType = action.recipientType,
            parentCommentEid = action.parentCommentEid,
            isEdit = action.isEdit,
            toEveryone = action.toEveryone,
        )
        // Storing the draft first lets body changes that arrive during the loads below find it. A
        // second Init for the same EID replaces the existing draft with a blank one.
        drafts[action.messageEid] = draft
        emit(ComposeMessageResult.DraftChanged(draft))

        // The small avatar of the active user; it is null when no user is present.
        val avatar = userRepository.getActiveUserFlow().first().toNullable()?.avatarUrlSmall
        emit(ComposeMessageResult.Initialised(isShowUI = isComposerShown(action), profileAvatarUrl = avatar))

        if (action.isEdit) {
            // Only a message that has a body (HasBodyModel) can be edited. For any other message
            // the draft stays empty and no edit data is emitted.
            val message = messageRepository.getMessageByEidFlow(action.messageEid).first().toNullable() as? HasBodyModel
            if (message != null) {
                update(action.messageEid) { it.copy(body = message.body, mentions = message.mentions) }?.let { emit(it) }
                // Emitted after the DraftChanged, so the draft already holds the body when the
                // editor is filled.
                emit(ComposeMessageResult.EditDataLoaded(message.body, ComposeState.EditCommentData(message.body, message.mentions)))
            }
        }
        // For a comment, recipientEid is the parent message, not a group or network, so no
        // recipient is loaded.
        if (action.type != MessageModel.Type.COMMENT) {
            emit(loadRecipient(action.recipientEid, action.recipientType))
        }
    }.flowOn(ioDispatcher).catch { emit(ComposeMessageResult.Error(it)) }

    /** A comment composer shows only under a parent that may be commented on. */
    private suspend fun isComposerShown(action: ComposeMessageAction.Init): Boolean {
        // Non-comments always show the composer, and a comment with no parent never does. A parent
        // that is not stored, or has no restriction state, shows the composer. For example, a
        // LOCKED parent hides it, while any state other than the three below shows it.
        if (action.type != MessageModel.Type.COMMENT) return true
        val parentEid = action.recipientEid ?: return false
        val parent = messageRepository.getMessageByEidFlow(parentEid).first().toNullable() ?: return true
        val state = (parent as? RestrictableModel)?.restrictionState ?: return true
        return state != RestrictableModel.State.NOT_COMMENTABLE &&
            state != RestrictableModel.State.NO_INTERACTIONS &&
            state != RestrictableModel.State.LOCKED
    }

    private suspend fun loadRecipient(recipientEid: String?, recipientType: RecipientModel.Type): Result {
        // A missing EID or the NETWORK type both resolve to the active network, named as stored.
        if (recipientEid == null || recipientType == RecipientModel.Type.NETWORK) {
            val network = networkRepository.getActiveNetworkFlow().first()
            return ComposeMessageResult.RecipientLoaded(RecipientUiModel(network.eid, network.name, RecipientModel.Type.NETWORK))
        }
        // A group not stored yet (e.g. one just picked) is loaded, so that its name shows.
        val group = groupRepository.getGroupFlow(recipientEid).firstOrNull()?.toNullable()
            ?: getGroupUseCase.execute(getNetworkEid(), recipientEid)
        // If no group is found, the recipient still gets its EID and type but a null name, group
        // type and icon.
        return ComposeMessageResult.RecipientLoaded(
            RecipientUiModel(recipientEid, group?.name, recipientType, groupType = group?.groupType, iconUri = group?.avatarProfileUrl)
        )
    }

    private fun setRecipient(action: ComposeMessageAction.SetRecipient): Flow<Result> = flow {
        // The draft is updated before the slow load, so a send during the load already goes to the
        // new recipient.
        update(action.messageEid) { it.copy(recipientEid = action.recipientEid, recipientType = action.recipientType) }?.let { emit(it) }
        emit(loadRecipient(action.recipientEid, action.recipientType))
    }.flowOn(ioDispatcher).catch { emit(ComposeMessageResult.Error(it)) }

    private fun bodyChanged(action: ComposeMessageAction.BodyChanged): Flow<Result> = flow {
        // With no draft for the EID nothing is emitted, and no link preview is made either.
        val draft = update(action.messageEid) {
            it.copy(body = action.body, mentions = action.mentions ?: it.mentions, toEveryone = action.toEveryone)
        } ?: return@flow
        emit(draft)
        // Only updates get a link preview; comments never do.
        if (action.type == MessageModel.Type.UPDATE) {
            emitAll(previewFirstLink(action.messageEid, action.body))
        }
    }

    /** The first link of an update's body gets a preview, unless the user removed it. */
    private fun previewFirstLink(messageEid: String, body: String): Flow<Result> = flow<Result> {
        // Patterns.WEB_URL.find stops at the first match, so a body holding two links previews
        // only the first one.
        val matcher = Patterns.WEB_URL.matcher(body)
        val url = if (matcher.find()) matcher.group() else null
        val current = drafts[messageEid]?.embedUrl
        when {
            url == null -> update(messageEid) { it.copy(embedUrl = null) }?.let { emit(it) }
            // Nothing changes when the URL is the one already previewed, or one the user removed.
            // Typing after a link therefore does not reload its metadata on each keystroke.
            url == current?.url || drafts[messageEid]?.removedEmbedUrls?.contains(url) == true -> Unit
            else -> {
                // Null on failure. The preview then falls back to the bare URL, with an empty
                // title, description and thumbnail.
                val embed = loadUrlMetadata(url)
                val preview = AttachmentUiModel.Url(
                    id = url,
                    url = embed?.url ?: url,
                    title = embed?.title.orEmpty(),
                    description = embed?.description.orEmpty(),
                    thumbnailUrl = embed?.imageUrl.orEmpty(),
                )
                update(messageEid) { it.copy(embedUrl = preview) }?.let { emit(it) }
            }
        }
    }.flowOn(ioDispatcher).catch { emit(ComposeMessageResult.Error(it)) }

    /**
     * Wraps the callback API in a suspend call that resumes with the embed on success and with
     * null on failure. The isActive check keeps a second callback, or one arriving after
     * flatMapLatest cancelled the wait, from resuming the coroutine.
     */
    private suspend fun loadUrlMetadata(url: String): MessageResponse.Embed? = suspendCancellableCoroutine { continuation ->
        fileRepository.getUrlMetadata(
            url,
            object : FileRepository.MetadataListener {
                override fun onSuccess(embed: MessageResponse.Embed) {
                    if (continuation.isActive) continuation.resume(embed)
                }
            },
            { if (continuation.isActive) continuation.resume(null) },
        )
    }

    /** Suggests the users matching the "@query" that ends at the cursor. */
    private fun checkMentions(action: ComposeMessageAction.CheckMentions): Flow<Result> {
        // The cursor sits after the typed characters, clamped to the text. For example, with "hi
        // @jo", start 5 and count 1, the cursor is 6. The last '@' at or before index 5 is at 3,
        // and the query is "jo".
        val cursor = (action.start + action.count).coerceIn(0, action.text.length)
        // At cursor 0 there is nothing before the cursor, so at is null and suggestions are
        // cleared.
        val at = action.text.lastIndexOf('@', cursor - 1).takeIf { cursor > 0 }
        val query = at?.takeIf { it >= 0 }?.let { action.text.substring(it + 1, cursor) }
        // A query containing whitespace means the mention has ended. An '@' that follows a
        // non-space character is not a mention either: "hi@jo" has a character at index 1 before
        // its '@', so no users are suggested. A bare "@" gives an empty query and is still
        // searched.
        if (at == null || at < 0 || query == null || query.any { it.isWhitespace() } ||
            (at > 0 && !action.text[at - 1].isWhitespace())
        ) {
            // Null clears any suggestions shown.
            return flowOf(ComposeMessageResult.UserSuggestionsLoaded(null))
        }
        return flow<Result> {
            val params = BaseUsersUseCase.Params.Network(getNetworkEid(), search = query, limit = MENTION_SUGGESTIONS)
            // The load's own result is ignored. first() only waits for its first emission, and the
            // users are then read from the repository under the params' collection.
            loadUsersUseCase.execute(params).first()
            val users = userRepository.getUsersByCollectionFlow(params.collectionEid).first().map(commonMappers::mapUser)
            // No matches clear the suggestions. Otherwise the users are sent along with the '@'
            // index and the cursor.
            emit(ComposeMessageResult.UserSuggestionsLoaded(users.takeIf { it.isNotEmpty() }?.let { UserSuggestions(at, cursor, it) }))
        }.flowOn(ioDispatcher).catch { emit(ComposeMessageResult.UserSuggestionsLoaded(null)) }
    }

    private fun giphySelected(action: ComposeMessageAction.GiphySelected): Result {
        // The original rendition is used. If it is missing, the attachment gets an empty fileUri
        // and no size.
        val original = action.media.images.original
        val gif = ComposeAttachmentUiModel(
            id = action.media.id,
            isDocument = false,
            fileSize = "",
            name = action.media.title ?: action.media.id,
            fileUri = original?.gifUrl.orEmpty(),
            type = ComposeAttachmentUiModel.AttachmentType.IMAGE,
            giphyId = action.media.id,
            width = original?.width,
            height = original?.height,
            mimeType = GIF_MIME_TYPE,
        )
        // Any earlier Giphy attachment is removed and the new GIF is appended last. It has no
        // fileEid; at send time it goes out as the embed URL instead.
        return update(action.messageEid) { draft -> draft.copy(attachments = draft.attachments.filter { it.giphyId == null } + gif) }
            ?: ComposeMessageResult.Error(IllegalStateException("No message ${action.messageEid} is being composed"))
    }

    /**
     * Removes the attachment with that id, if the draft holds it.
     */
    private fun deleteAttachment(action: ComposeMessageAction.DeleteAttachment): Result =
        update(action.messageEid) { draft -> draft.copy(attachments = draft.attachments.filterNot { it.id == action.attachment.id }) }
            ?: ComposeMessageResult.Error(IllegalStateException("No message ${action.messageEid} is being composed"))

    /**
     * The preview's id is its URL, and previewFirstLink skips URLs in removedEmbedUrls for as long
     * as the link stays in the body.
     */
    private fun deleteUrlMeta(action: ComposeMessageAction.DeleteUrlMeta): Result =
        update(action.messageEid) { draft ->
            draft.copy(embedUrl = null, removedEmbedUrls = draft.removedEmbedUrls + action.embedUrl.id)
        } ?: ComposeMessageResult.Error(IllegalStateException("No message ${action.messageEid} is being composed"))

    /** Sends the draft; an empty one (no text, nothing attached) or one still uploading is refused. */
    private fun send(action: ComposeMessageAction.SendMessage): Flow<Result> = flow<Result> {
        // A non-null text or mentions from the action overwrite the draft; null keeps what it
        // holds. This change is not emitted. If no draft exists, nothing is emitted at all.
        val draft = update(action.messageEid) { draft ->
            draft.copy(body = action.text ?: draft.body, mentions = action.mentions ?: draft.mentions, toEveryone = action.toEveryone)
        }?.draft ?: return@flow
        // A draft with no content, or one still uploading, returns silently with no result.
        if (!draft.canSend) return@flow
        emit(ComposeMessageResult.SendingStarted)
        val networkEid = getNetworkEid()
        // Only mentions whose name still appears in the body are sent. A mention whose name was
        // deleted from the text is dropped.
        val mentionEids = draft.mentions.filter { draft.body.contains(it.name) }.map { it.eid }
        // Attachments without a fileEid add no file; with uploads finished, that leaves only the
        // GIF.
        val fileEids = draft.attachments.mapNotNull { it.fileEid }
        // For an update, an attached GIF replaces the link preview as the embed.
        val gifUrl = draft.attachments.firstOrNull { it.giphyId != null }?.fileUri
        val sentEid = when {
            // Editing a comment sends only its body and mentions, not files or a GIF, and keeps
            // its EID as the result.
            draft.type == MessageModel.Type.COMMENT && action.isEdit -> {
                editCommentUseCase.execute(networkEid, draft.messageEid, draft.body, mentionEids)
                draft.messageEid
            }
            draft.type == MessageModel.Type.COMMENT -> postCommentUseCase.execute(
                networkEid = networkEid,
                parentEid = checkNotNull(draft.recipientEid) { "A comment needs its parent" },
                parentCommentEid = draft.parentCommentEid,
                body = draft.body,
                mentionEids = mentionEids,
                fileEids = fileEids,
                embedUrl = gifUrl,
            ).eid
            else -> postUpdateUseCase.execute(
                networkEid = networkEid,
                messageEid = draft.messageEid.takeIf { action.isEdit },
                recipientEid = draft.recipientEid,
                body = draft.body,
                mentionEids = mentionEids,
                fileEids = fileEids,
                embedUrl = gifUrl ?: draft.embedUrl?.url,
            ).eid
        }
        // The draft is dropped only after success. On failure it stays, so the message can be sent
        // again.
        drafts.remove(draft.messageEid)
        emit(ComposeMessageResult.SendingSucceeded(sentEid))
    }.flowOn(ioDispatcher).catch { emit(ComposeMessageResult.SendingFailed(it)) }

    private fun cancelEdit(messageEid: String): Result {
        // The draft is removed whether or not one existed.
        drafts.remove(messageEid)
        return ComposeMessageResult.EditCancelled
    }

    private fun editConsumed(messageEid: String): Result =
        update(messageEid) { it.copy(isEdit = true) } ?: ComposeMessageResult.EditCancelled

    /** Leaving with unsaved content asks first. */
    private fun backClick(messageEid: String): Result =
        if (drafts[messageEid]?.hasContent == true) {
            // Only a draft with a body or attachments asks before leaving. A missing or empty
            // draft is discarded and the screen closes.
            ComposeMessageResult.ShowUnsavedChangesDialog
        } else {
            discard(messageEid)
        }

    private fun discard(messageEid: String): Result {
        drafts.remove(messageEid)
        return ComposeMessageResult.Navigate(CloseScreen)
    }

    private fun openVideo(action: ComposeMessageAction.OpenVideo): Result =
        ComposeMessageResult.Navigate(NavigateToVideoPlayer(hls = null, url = action.video.fileUri, name = action.video.name))

    private fun openImage(action: ComposeMessageAction.OpenImage): Result {
        // The viewer gets every IMAGE attachment of the draft, GIFs included. Without a draft it
        // gets just the tapped image. indexOfFirst returns -1 when the image is not in the list,
        // which is clamped to position 0.
        val images = drafts[action.messageEid]?.attachments
            ?.filter { it.type == ComposeAttachmentUiModel.AttachmentType.IMAGE }
            ?: listOf(action.image)
        return ComposeMessageResult.Navigate(
            NavigateToImagesScreen(
                urls = images.map { it.fileUri },
                names = images.map { it.name },
                position = images.indexOfFirst { it.id == action.image.id }.coerceAtLeast(0),
                messageType = action.type,
            )
        )
    }

    /**
     * Returns null for every upload result other than these three, and for a message with no
     * draft.
     */
    private fun applyUploadResult(result: Result): Result? = when (result) {
        is UploadsResult.UploadStarted -> update(result.messageEid) { it.copy(attachments = it.attachments + result.attachment) }
        is UploadsResult.UploadSucceeded -> update(result.messageEid) { draft ->
            draft.copy(attachments = draft.attachments.map {
                // Matched by attachment id. Setting fileEid and clearing the in-progress flag lets
                // canSend pass once no other upload is running.
                if (it.id == result.attachmentId) it.copy(fileEid = result.fileEid, isUploadInProgress = false) else it
            })
        }
        is UploadsResult.UploadFailed -> update(result.messageEid) { draft ->
            draft.copy(attachments = draft.attachments.filterNot { it.id == result.attachmentId })
        }
        else -> null
    }

    /**
     * Returns null when no draft exists for the EID; otherwise it stores the changed copy and
     * wraps it as DraftChanged.
     */
    private fun update(messageEid: String, change: (ComposeDraft) -> ComposeDraft): ComposeMessageResult.DraftChanged? =
        drafts.computeIfPresent(messageEid) { _, draft -> change(draft) }?.let { ComposeMessageResult.DraftChanged(it) }

    /**
     * Throws IllegalStateException without an active network. Inside the flows above, that ends
     * the stream through their catch.
     */
    private fun getNetworkEid(): String = checkNotNull(sharedStorageUtils.getNetworkEid()) { "No active network" }

    private companion object {
        /**
         * The most users requested for one mention search.
         */
        const val MENTION_SUGGESTIONS = 10
        const val GIF_MIME_TYPE = "image/gif"
    }
}
