/*
 * Turns the news composer's action stream into one stream of results for the view model's reducer.
 * Loading the author's avatar, the news being edited and the recipient group each go through
 * flatMapLatest, so a newer action of the same kind cancels a load still running. Posts run one
 * after another. Composer edits (ComposeNewsChange) are both actions and results and pass straight
 * through unchanged, while attachment and cover image actions go to their delegates. Each network
 * task runs on the injected IO dispatcher, and any exception it throws comes back as a failure
 * result rather than escaping the merged stream.
 */
package com.vallelix.feature.compose.news

import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.feature.compose.message.RecipientUiModel
import com.vallelix.feature.header.UploadCoverImageAction
import com.vallelix.feature.header.UploadCoverImageInteractorDelegate
import com.vallelix.feature.uploads.UploadsAction
import com.vallelix.feature.uploads.UploadsInteractorDelegate
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.NewsModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.usecase.LoadMessageUseCase
import com.vallelix.usecase.SaveNewsUseCase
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
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transform
import java.time.ZonedDateTime

/**
 * Actions that need network or repository work; each kind has its own branch in actionProcessor.
 */
sealed class ComposeNewsAction : Action {
    /** Opens the composer for the news [messageEid]. */
    data class Init(val messageEid: String) : ComposeNewsAction()

    /** Loads the news [messageEid] to edit it. */
    data class LoadNews(val messageEid: String) : ComposeNewsAction()
    /**
     * Fetches the group [groupEid] and reports it as the news' only recipient.
     */
    data class LoadRecipient(val groupEid: String) : ComposeNewsAction()
    /**
     * Everything needed to save the news, gathered by the view model from its state when send is
     * tapped. A null [newsEid] saves a new news item. [hasVideo] is not passed to the save and is
     * only carried through to PostSucceeded.
     */
    data class Post(
        val newsEid: String?,
        val recipientEid: String?,
        val title: String,
        val body: String,
        val coverImageEid: String?,
        val fileEids: List<String>,
        val publishAt: ZonedDateTime?,
        val isAcknowledgeable: Boolean,
        val isCommentable: Boolean,
        val isReactable: Boolean,
        val hasVideo: Boolean,
    ) : ComposeNewsAction()
}

/** What the user changed in the composer: passed through the interactor as it is, for the state. */
sealed class ComposeNewsChange : Action, Result {
    data class TitleChanged(val title: String) : ComposeNewsChange()
    data class BodyChanged(val body: String) : ComposeNewsChange()
    data class ScheduledToggled(val isScheduled: Boolean) : ComposeNewsChange()
    data class PublishDateSelected(val publishAt: ZonedDateTime) : ComposeNewsChange()
    data class AcknowledgeableToggled(val isAcknowledgeable: Boolean) : ComposeNewsChange()
    data class CommentableToggled(val isCommentable: Boolean) : ComposeNewsChange()
    data class ReactableToggled(val isReactable: Boolean) : ComposeNewsChange()
    data class LoseFormattingAcknowledged(val isAcknowledged: Boolean) : ComposeNewsChange()
    data class CoverImageEidSaved(val coverImageEid: String?) : ComposeNewsChange()
    data class ShowEditImages(val isShown: Boolean) : ComposeNewsChange()
    data class DeleteAttachment(val attachment: ComposeAttachmentUiModel) : ComposeNewsChange()
    data class PlayVideo(val video: ComposeAttachmentUiModel) : ComposeNewsChange()
    /**
     * Sent when the user has answered the resize question, so the question is cleared from the
     * state.
     */
    data object ResizeAnswered : ComposeNewsChange()
    /**
     * Back tapped: the view model ignores it while sending, asks about unsaved changes, or closes
     * the screen.
     */
    data object Back : ComposeNewsChange()
    data object CancelUnsavedChangesDialog : ComposeNewsChange()
    data object DiscardChanges : ComposeNewsChange()
}

/**
 * Results of the network work; the view model reduces them together with ComposeNewsChange, upload
 * and cover image results.
 */
sealed class ComposeNewsResult : Result {
    data class AuthorLoaded(val avatarUrl: String?) : ComposeNewsResult()
    data class NewsLoaded(val news: ComposeNewsState.News, val recipients: List<RecipientUiModel>) : ComposeNewsResult()
    data class RecipientLoaded(val recipient: RecipientUiModel) : ComposeNewsResult()
    /**
     * Emitted before the save starts, so the view model switches to SENDING and further send taps
     * are ignored.
     */
    data object PostStarted : ComposeNewsResult()
    data class PostSucceeded(val messageEid: String, val hasVideo: Boolean) : ComposeNewsResult()
    /**
     * A failed save, kept apart from Failed because the view model must also leave the SENDING
     * status.
     */
    data class PostFailed(val error: Throwable) : ComposeNewsResult()
    /**
     * A failed load of the author, the news or the recipient; the view model reports the error but
     * leaves the status as it was.
     */
    data class Failed(val error: Throwable) : ComposeNewsResult()
}

/**
 * The news composer's work: the author's avatar, the news being edited, the chosen recipient
 * group, the uploads of the attachments and of the cover image, and posting the news.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ComposeNewsInteractor(
    private val userRepository: UserRepository,
    private val messageRepository: MessageRepository,
    private val loadMessageUseCase: LoadMessageUseCase,
    private val getGroupUseCase: GetGroupUseCase,
    private val saveNewsUseCase: SaveNewsUseCase,
    private val uploadsInteractorDelegate: UploadsInteractorDelegate,
    private val uploadCoverImageInteractorDelegate: UploadCoverImageInteractorDelegate,
    private val sharedStorageUtils: SharedStorageUtils,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<Action, Result> {

    /**
     * Post uses transform with emitAll rather than flatMapLatest. That branch collects no further
     * Post until the current post's flow completes, so a second Post waits instead of cancelling a
     * save in flight. Failures in the cover image delegate's flow are emitted here as
     * UploadCoverImageError results.
     */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<ComposeNewsAction.Init>().flatMapLatest(::init),
        action.filterIsInstance<ComposeNewsAction.LoadNews>().flatMapLatest(::loadNews),
        action.filterIsInstance<ComposeNewsAction.LoadRecipient>().flatMapLatest(::loadRecipient),
        action.filterIsInstance<ComposeNewsAction.Post>().transform { emitAll(post(it)) },
        action.filterIsInstance<ComposeNewsChange>(),
        uploadsInteractorDelegate.actionProcessor(action.filterIsInstance<UploadsAction>()),
        uploadCoverImageInteractorDelegate.actionProcessor(action.filterIsInstance<UploadCoverImageAction>())
            .catch { emit(com.vallelix.feature.header.UploadCoverImageResults.UploadCoverImageError(it)) },
    )

    /**
     * Throws IllegalStateException when no network is active. Every caller runs inside a flow
     * whose catch reports this as Failed or PostFailed.
     */
    private fun getNetworkEid(): String = checkNotNull(sharedStorageUtils.getNetworkEid()) { "No active network" }

    private fun init(action: ComposeNewsAction.Init): Flow<Result> = flow<Result> {
        // Takes only the first value of the active user flow. When toNullable yields null, the
        // safe call emits AuthorLoaded(null) rather than failing.
        emit(ComposeNewsResult.AuthorLoaded(userRepository.getActiveUserFlow().first().toNullable()?.avatarUrlSmall))
    }.flowOn(ioDispatcher).catch { emit(ComposeNewsResult.Failed(it)) }

    /**
     * Runs the load use case first and only then reads the message from the repository, waiting
     * for its first present value (filterSome).
     */
    private fun loadNews(action: ComposeNewsAction.LoadNews): Flow<Result> = flow<Result> {
        loadMessageUseCase.executeCo(getNetworkEid(), action.messageEid, MessageModel.Type.NEWS)
        // The cast throws ClassCastException if the message is not a NewsModel, and the catch
        // below reports it as Failed.
        val news = messageRepository.getMessageByEidFlow(action.messageEid).filterSome().first() as NewsModel
        // Only title, body, header image URL and restriction state are copied into the state's
        // News, so its other fields keep their defaults. Recipients keep only eid, name and type.
        emit(
            ComposeNewsResult.NewsLoaded(
                news = ComposeNewsState.News(
                    title = news.title,
                    body = news.body,
                    headerImage = news.headerImageUrl,
                    restrictionState = news.restrictionState,
                ),
                recipients = news.recipients.map { RecipientUiModel(eid = it.eid, name = it.name, type = it.type) },
            ),
        )
    }.flowOn(ioDispatcher).catch { emit(ComposeNewsResult.Failed(it)) }

    private fun loadRecipient(action: ComposeNewsAction.LoadRecipient): Flow<Result> = flow<Result> {
        // The group is fetched for the active network. The recipient is always typed GROUP and
        // takes the group's type and its avatar as the icon.
        val group = getGroupUseCase.execute(getNetworkEid(), action.groupEid)
        emit(
            ComposeNewsResult.RecipientLoaded(
                RecipientUiModel(
                    eid = group.eid,
                    name = group.name,
                    type = RecipientModel.Type.GROUP,
                    groupType = group.groupType,
                    iconUri = group.avatarProfileUrl,
                ),
            ),
        )
    }.flowOn(ioDispatcher).catch { emit(ComposeNewsResult.Failed(it)) }

    /**
     * Any failure, including a missing network, becomes PostFailed. Because flowOn comes before
     * catch, catch also sees exceptions thrown on the IO dispatcher.
     */
    private fun post(action: ComposeNewsAction.Post): Flow<Result> = flow<Result> {
        // Emitted before the save, so the screen shows that sending has started at once.
        emit(ComposeNewsResult.PostStarted)
        // Suspends until the save use case returns; only the returned news' eid is used.
        val news = saveNewsUseCase.execute(
            networkEid = getNetworkEid(),
            newsEid = action.newsEid,
            recipientEid = action.recipientEid,
            title = action.title,
            body = action.body,
            coverImageEid = action.coverImageEid,
            fileEids = action.fileEids,
            publishAt = action.publishAt,
            isAcknowledgeable = action.isAcknowledgeable,
            isCommentable = action.isCommentable,
            isReactable = action.isReactable,
        )
        // hasVideo comes unchanged from the action and lets the screen say that a news item with a
        // video is processed before it shows.
        emit(ComposeNewsResult.PostSucceeded(news.eid, action.hasVideo))
    }.flowOn(ioDispatcher).catch { emit(ComposeNewsResult.PostFailed(it)) }
}
