/*
 * Turns a stream of comment-thread actions into one merged stream of results. Each LoadData starts
 * three branches: a live subscription to the comment and its translation, a one-shot load followed
 * by marking the message read, and a lock check. Edit, legacy-translate and remove-translation
 * actions have their own branches, while message-detail and attachment actions go to delegates.
 * Every local branch uses flatMapLatest, so a new action of the same type cancels the previous
 * branch of that type. The load, translate and remove branches emit no success data of their own.
 */
package com.vallelix.feature.threads

import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.extensions.toTypedFlow
import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository
import com.vallelix.feature.threads.CommentThreadAction.EditComment
import com.vallelix.feature.threads.CommentThreadAction.LoadData
import com.vallelix.feature.threads.CommentThreadAction.RemoveTranslationLegacy
import com.vallelix.feature.threads.CommentThreadAction.TranslateCommentLegacy
import com.vallelix.module.data.model.domain.CommentModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.message.MessageTranslationRepository
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.ui.models.TranslationState
import com.vallelix.usecase.LoadMessageUseCase
import com.vallelix.usecase.LoadMessageWithTranslationUseCase
import com.vallelix.usecase.MarkMessageReadUseCaseRx
import com.vallelix.usecase.TranslateMessageUseCase
import com.vallelix.usecase.comments.InitComposeCommentsUseCase
import com.vallelix.util.SharedStorageUtils
import com.vallelix.util.combineLatestWithPair
import com.vallelix.viewmodel.delegates.attachments.AttachmentsAction
import com.vallelix.viewmodel.delegates.attachments.AttachmentsInteractorDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion

class ThreadInteractor(
    private val loadMessageTranslationUseCase: LoadMessageWithTranslationUseCase,
    private val loadMessageUseCase: LoadMessageUseCase,
    private val messageRepository: MessageRepository,
    private val markMessageReadUseCase: MarkMessageReadUseCaseRx,
    private val messageActionsInteractorDelegate: MessageActionsInteractorDelegate,
    private val featureToggleRepository: FeatureToggleRepositoryCo,
    private val userRepository: UserRepository,
    private val networkRepository: NetworkRepositoryCo,
    private val pronounsRepository: PronounsRepository,
    private val initComposeCommentsUseCase: InitComposeCommentsUseCase,
    private val sharedStorageUtils: SharedStorageUtils,
    private val attachmentsInteractorDelegate: AttachmentsInteractorDelegate,
    private val messageTranslationRepository: MessageTranslationRepository,
    private val translateMessageUseCase: TranslateMessageUseCase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : CoInteractor<Action, Result> {

    /**
     * The action flow is collected separately by each of the eight branches, and three of them
     * react to the same LoadData. Results from all branches interleave in the order they are
     * produced.
     */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<LoadData>().flatMapLatest(::subscribeToThread),
        action.filterIsInstance<LoadData>().flatMapLatest(::loadData),
        action.filterIsInstance<LoadData>().flatMapLatest(::checkIfLocked),
        action.filterIsInstance<EditComment>().flatMapLatest(::editComment),
        action.filterIsInstance<TranslateCommentLegacy>().flatMapLatest { translateCommentLegacy(it) },
        action.filterIsInstance<RemoveTranslationLegacy>().flatMapLatest { removeTranslationLegacy(it) },
        messageActionsInteractorDelegate.actionProcessor(action.filterIsInstance<MessageDetailAction>()),
        attachmentsInteractorDelegate.actionProcessor(action.filterIsInstance<AttachmentsAction>())
    )

    /**
     * Restarts whenever the active user changes, because the whole message pipeline sits inside
     * flatMapLatest on the user flow. filterSome passes on only present users, so nothing is
     * emitted while no user is active.
     */
    private fun subscribeToThread(action: LoadData): Flow<CommentThreadResult> =
        userRepository.getActiveUserFlow()
            .filterSome()
            .flatMapLatest { user ->
                if (action.withTranslation) {
                    // Here the translation comes paired with the message from the use case and is
                    // passed on unfiltered, even when isRedesign is false.
                    loadMessageTranslationUseCase.execute(action.messageEid)
                        .map { (message, translated) ->
                            subscribeToThreadMapComment(action, message, translated.toNullable(), user.eid)
                        }
                } else {
                    // Message and translation are watched as two separate storage flows and
                    // paired, so a change in either one re-emits the result.
                    val messageFlow = messageRepository.getMessageByEidFlow(action.messageEid).filterSome()

                    // Only a finished translation is passed on, otherwise null
                    val translatedMessageFlow = messageTranslationRepository.getTranslationsByEidFlowNew(action.messageEid)
                        .map { it.toNullable()?.takeIf { pair -> pair.second == TranslationState.TRANSLATED }?.first }

                    // The translation is dropped unless isRedesign is set. For example,
                    // withTranslation = false and isRedesign = false always yields LoadingSucceed
                    // with a null translatedMessage.
                    combineLatestWithPair(messageFlow, translatedMessageFlow).map { (message, translated) ->
                        subscribeToThreadMapComment(action, message, translated.takeIf { action.isRedesign }, user.eid)
                    }
                }
            }
            .flowOn(ioDispatcher)
            .catch {
                // Sits after flowOn, so it catches failures from the IO work and from mapping. The
                // subscription then ends with one LoadingFailed result and stays ended until the
                // next LoadData.
                emit(CommentThreadResult.LoadingFailed(it))
            }

    /**
     * Takes a fresh snapshot of toggles, network and pronouns on every emission. first() suspends
     * until each flow emits and throws if a flow completes empty; that exception reaches the
     * caller's catch as LoadingFailed. Pronouns use firstOrNull, so an empty pronoun flow gives
     * null instead of a failure.
     */
    private suspend fun subscribeToThreadMapComment(
        action: LoadData,
        message: MessageModel,
        translatedMessage: TranslationModel?,
        userEid: String
    ): CommentThreadResult {
        val featureToggles = featureToggleRepository.getCombinedTogglesFlow().first()
        val network = networkRepository.getActiveNetworkFlow().first()
        val pronouns = pronounsRepository.getPronounsListFlow(null).firstOrNull()

        // Any non-comment message becomes a LoadingFailed value rather than an exception, so the
        // subscription keeps running and may succeed on a later emission.
        return if (message is CommentModel) {
            CommentThreadResult.LoadingSucceed(
                comment = message,
                translatedMessage = translatedMessage,
                featureToggles = featureToggles,
                network = network,
                currentUserEid = userEid,
                pronouns = pronouns,
                isRedesign = action.isRedesign
            )
        } else {
            CommentThreadResult.LoadingFailed(RuntimeException("Unexpected MessageModel"))
        }
    }

    /**
     * The flow body runs the load purely for its effect and emits nothing. onCompletion runs after
     * both success and failure, so LoadingFinished and the mark-read step follow either way. After
     * a failure, the original error then reaches the final catch and adds LoadingFailed.
     */
    private fun loadData(action: LoadData): Flow<CommentThreadResult> {
        return flow<CommentThreadResult> {
            loadMessageUseCase.execute(getNetworkEid(), action.messageEid)
        }
            .onCompletion {
                emit(CommentThreadResult.LoadingFinished)

                // Mark-read failures are swallowed here, so they never show up as LoadingFailed.
                emitAll(
                    markMessageReadUseCase.executeCo(
                        networkEid = getNetworkEid(),
                        messageEid = action.messageEid,
                        messageType = MessageModel.Type.COMMENT
                    ).toTypedFlow<CommentThreadResult>().catch {
                        // no-op
                    }
                )
            }
            .flowOn(ioDispatcher)
            .catch {
                emit(CommentThreadResult.LoadingFailed(it))
            }
    }

    /**
     * Emits exactly one CheckLockSucceed straight away, carrying only the ids from the action,
     * with no IO and no dispatcher switch.
     */
    private fun checkIfLocked(action: LoadData): Flow<CommentThreadResult> {
        return flow {
            emit(
                CommentThreadResult.CheckLockSucceed(
                    commentEid = action.commentEid,
                    messageEid = action.messageEid
                )
            )
        }
    }

    /**
     * Each value from the compose use case for the parent becomes an EditCommentSucceeded tagged
     * with the edited comment's id. Failures are not mapped to a result in this method.
     */
    private fun editComment(action: EditComment): Flow<CommentThreadResult> {
        return initComposeCommentsUseCase.execute(action.parentEid)
            .map {
                CommentThreadResult.EditCommentSucceeded(
                    composeComment = it,
                    commentEid = action.commentEid
                )
            }
            .flowOn(ioDispatcher)
    }

    /**
     * Success emits nothing from this branch; only a failure produces a result, as Error. The
     * redesign flag is always false here.
     */
    private fun translateCommentLegacy(action: TranslateCommentLegacy): Flow<CommentThreadResult> {
        return flow<CommentThreadResult> {
            translateMessageUseCase.execute(getNetworkEid(), action.messageEid, isRedesign = false)
        }
            .catch { emit(CommentThreadResult.Error(it)) }
            .flowOn(ioDispatcher)
    }

    /**
     * Deletes the stored translation for the message; only a failure produces a result, as Error.
     */
    private fun removeTranslationLegacy(action: RemoveTranslationLegacy): Flow<CommentThreadResult> {
        return flow<CommentThreadResult> {
            messageTranslationRepository.remove(action.messageEid)
        }
            .catch { emit(CommentThreadResult.Error(it)) }
            .flowOn(ioDispatcher)
    }

    /**
     * Throws NullPointerException when no network eid is stored. Inside loadData and
     * translateCommentLegacy that exception is caught by their catch operators and turned into
     * LoadingFailed or Error.
     */
    private fun getNetworkEid(): String = sharedStorageUtils.getNetworkEid()!!
}
