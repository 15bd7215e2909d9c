/*
 * Turns the comments screen's actions into results. An Init starts three streams: the stored
 * comments with each one's active translation, the viewer and the latest reply per comment; the
 * parent message's restriction state; and a load of the first page from the server. Loading a page
 * only reports whether more may follow, and translating only changes stored data, so new comments
 * and translations reach the screen through the stored-comments stream. Message-level actions go
 * to MessageActionsInteractorDelegate, and the loading and translation streams each turn their own
 * failure into an Error result.
 */
package com.vallelix.viewmodel.comments

import com.vallelix.dagger.IoDispatcher
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.message.MessageTranslationRepository
import com.vallelix.ui.models.TranslationState
import com.vallelix.ui.navigation.NavigateToBrowser
import com.vallelix.usecase.GetCommentRepliesUseCase
import com.vallelix.usecase.GetCommentsFlowUseCase
import com.vallelix.usecase.GetCommentsUseCase
import com.vallelix.usecase.TranslateMessageUseCase
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform

/**
 * The comments under a message (or the replies to a comment): the stored ones with their
 * translations, paged in from the server; the message actions on them go to
 * [MessageActionsInteractorDelegate].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class CommentsListInteractor(
    private val getCommentsFlowUseCase: GetCommentsFlowUseCase,
    private val getCommentsUseCase: GetCommentsUseCase,
    private val getCommentRepliesUseCase: GetCommentRepliesUseCase,
    private val messageRepository: MessageRepository,
    private val userRepository: UserRepository,
    private val messageTranslationRepository: MessageTranslationRepository,
    private val translateMessageUseCase: TranslateMessageUseCase,
    private val sharedStorageUtils: SharedStorageUtils,
    private val messageActionsInteractorDelegate: MessageActionsInteractorDelegate,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<Action, Result> {

    /**
     * flatMapLatest makes a new Init cancel the previous parent's subscriptions. Each Init becomes
     * a LoadMore at offset 0 and is merged with the user's LoadMores, so any new page request
     * cancels an unfinished one. Translate and RemoveTranslation go through transform with
     * emitAll, so their calls run one after another in arrival order instead of cancelling each
     * other.
     */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<CommentsListAction.Init>().flatMapLatest(::subscribeToComments),
        action.filterIsInstance<CommentsListAction.Init>().flatMapLatest(::subscribeToParent),
        merge(
            action.filterIsInstance<CommentsListAction.Init>()
                .map { CommentsListAction.LoadMore(it.parentEid, it.parentCommentEid, 0) },
            action.filterIsInstance<CommentsListAction.LoadMore>(),
        ).flatMapLatest(::loadPage),
        action.filterIsInstance<CommentsListAction.EditComment>().map { CommentsListResult.EditComment(it.parentEid, it.commentEid) },
        action.filterIsInstance<CommentsListAction.Translate>().transform { emitAll(translate(it.messageEid)) },
        action.filterIsInstance<CommentsListAction.RemoveTranslation>().transform { emitAll(removeTranslation(it.messageEid)) },
        action.filterIsInstance<CommentsListAction.HandleUrlClick>().map { CommentsListResult.Navigate(NavigateToBrowser(it.url)) },
        messageActionsInteractorDelegate.actionProcessor(action.filterIsInstance<MessageDetailAction>()),
    )

    /**
     * The inner combine restarts whenever the stored list changes, so each emission pairs the list
     * only with translations of those comments. After an error the catch emits Error and the
     * stream ends; only a new Init subscribes again.
     */
    private fun subscribeToComments(action: CommentsListAction.Init): Flow<Result> =
        getCommentsFlowUseCase.getCommentsFlow(action.parentEid, action.parentCommentEid)
            .flatMapLatest { comments ->
                val translations = if (comments.isEmpty()) {
                    // combine over an empty list of flows emits nothing, so with no comments a
                    // single empty list is supplied instead, which lets the empty state through.
                    flowOf(emptyList())
                } else {
                    // One flow per comment, in list order, so index i of the combined list belongs
                    // to comment i in the zip below.
                    combine(comments.map { translationFlow(it.eid) }) { it.toList() }
                }
                // A change in any translation, the active user or any reply under the parent
                // yields a new CommentsChanged. Replies are sorted by created and then keyed by
                // parentEid; associateBy keeps the last value per key, so a comment with replies
                // created at 1 and 2 gets the one at 2. Replies without a parent are keyed by the
                // empty string. Comments whose translation is null are left out of the map.
                combine(translations, userRepository.getActiveUserFlow(), getCommentsFlowUseCase.getAllRepliesByParentFlow(action.parentEid)) { translated, user, replies ->
                    CommentsListResult.CommentsChanged(
                        comments = comments,
                        translations = comments.zip(translated).mapNotNull { (comment, translation) ->
                            translation?.let { comment.eid to it }
                        }.toMap(),
                        currentUserEid = user.toNullable()?.eid,
                        replies = replies.sortedBy { it.created }.associateBy { it.parentEid.orEmpty() },
                    ) as Result
                }
            }
            .flowOn(ioDispatcher)
            .catch { emit(CommentsListResult.Error(it)) }

    /**
     * Only a stored translation whose state is TRANSLATED counts. Any other state, or nothing
     * stored, gives null, which is how removeTranslation hides a translation without deleting it.
     */
    private fun translationFlow(eid: String): Flow<TranslationModel?> =
        messageTranslationRepository.getTranslationsByEidFlowNew(eid)
            .map { it.toNullable()?.takeIf { pair -> pair.second == TranslationState.TRANSLATED }?.first }

    /**
     * A missing message, or one that is not a RestrictableModel, gives a null state.
     */
    private fun subscribeToParent(action: CommentsListAction.Init): Flow<Result> =
        messageRepository.getMessageByEidFlow(action.parentEid)
            .map { CommentsListResult.ParentChanged((it.toNullable() as? RestrictableModel)?.restrictionState) as Result }
            .catch { emit(CommentsListResult.Error(it)) }

    /** A full page means more may follow. */
    private fun loadPage(action: CommentsListAction.LoadMore): Flow<Result> = flow<Result> {
        // Throws when no network is stored; the catch below turns that into an Error result, which
        // also clears isLoading in the reducer.
        val networkEid = getNetworkEid()
        // Top-level comments and replies come from different use cases, chosen by whether
        // parentCommentEid is given.
        val hasMore = if (action.parentCommentEid == null) {
            getCommentsUseCase.execute(networkEid, action.parentEid, action.offset)
        } else {
            getCommentRepliesUseCase.execute(networkEid, action.parentEid, action.parentCommentEid, action.offset)
        }
        emit(CommentsListResult.PageLoaded(hasMore))
    }
        .onStart { emit(CommentsListResult.LoadingStarted) }
        .flowOn(ioDispatcher)
        .catch { emit(CommentsListResult.Error(it)) }

    /**
     * Emits nothing on success; the new translation reaches the screen through translationFlow.
     */
    private fun translate(messageEid: String): Flow<Result> =
        flow<Result> { translateMessageUseCase.execute(getNetworkEid(), messageEid) }
            .flowOn(ioDispatcher)
            .catch { emit(CommentsListResult.Error(it)) }

    /**
     * Sets the stored state back to ORIGINAL rather than deleting it; translationFlow then yields
     * null for this message.
     */
    private fun removeTranslation(messageEid: String): Flow<Result> =
        flow<Result> { messageTranslationRepository.updateState(messageEid, TranslationState.ORIGINAL) }
            .flowOn(ioDispatcher)
            .catch { emit(CommentsListResult.Error(it)) }

    /**
     * Throws IllegalStateException with this message when no network eid is stored.
     */
    private fun getNetworkEid(): String = checkNotNull(sharedStorageUtils.getNetworkEid()) { "No active network" }
}
