/*
 * Splits a screen's stream of MessageDetailActions into one branch per kind, merges the branches'
 * results, and runs each action through handle. handle turns an action either into a navigation
 * result (file preview, recipient profile, composer) or into a use-case call made with the stored
 * network eid, followed by ActionSucceeded. An exception thrown while an action is handled,
 * including a missing network eid, becomes ActionFailed for that action instead of ending the
 * stream. The delegate keeps no state of its own between actions, and handleMessageDetailAction
 * gives the same handling for a single action outside the stream.
 */
package com.vallelix.viewmodel.delegates.messageactions

import com.vallelix.dagger.IoDispatcher
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.feature.compose.event.ComposeEventState
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.ui.navigation.NavigateToEventComposer
import com.vallelix.ui.navigation.NavigateToFilePreview
import com.vallelix.ui.navigation.NavigateToGroup
import com.vallelix.ui.navigation.NavigateToNewsComposer
import com.vallelix.ui.navigation.NavigateToPollComposer
import com.vallelix.ui.navigation.NavigateToUpdateComposer
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.usecase.AllowCommentsForMessageUseCase
import com.vallelix.usecase.AllowReactionsForMessageUseCase
import com.vallelix.usecase.ChangeEventStatusUseCase
import com.vallelix.usecase.ChangeReactionUseCase
import com.vallelix.usecase.DeleteMessageUseCase
import com.vallelix.usecase.LockMessageUseCase
import com.vallelix.usecase.PinMessageUseCase
import com.vallelix.usecase.SubscribeMessageUseCase
import com.vallelix.usecase.UnVotePollUseCase
import com.vallelix.usecase.VotePollUseCase
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transform

/**
 * Carries out the [MessageDetailAction]s of a screen through the stand-in server and the local
 * store; the changed message reaches the screen through its repository flow, and each action
 * reports a [MessageActionResult].
 */
class MessageActionsInteractorDelegate(
    private val sharedStorageUtils: SharedStorageUtils,
    private val dbHandler: IDBHandler,
    private val featureToggleRepository: FeatureToggleRepositoryCo,
    private val changeReactionUseCase: ChangeReactionUseCase,
    private val deleteMessageUseCase: DeleteMessageUseCase,
    private val pinMessageUseCase: PinMessageUseCase,
    private val lockMessageUseCase: LockMessageUseCase,
    private val subscribeMessageUseCase: SubscribeMessageUseCase,
    private val allowCommentsForMessageUseCase: AllowCommentsForMessageUseCase,
    private val allowReactionsForMessageUseCase: AllowReactionsForMessageUseCase,
    private val unVotePollUseCase: UnVotePollUseCase,
    private val votePollUseCase: VotePollUseCase,
    private val changeEventStatusUseCase: ChangeEventStatusUseCase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {

    /** Each kind of action is handled in order of arrival; the kinds run side by side. */
    fun actionProcessor(action: Flow<MessageDetailAction>): Flow<Result> = merge(
        action.only<MessageDetailAction.ChangeReaction> { FilterChangeReaction(it) }.handleEach(),
        action.only<MessageDetailAction.ChangeCommentable> { FilterChangeCommentable(it) }.handleEach(),
        action.only<MessageDetailAction.ChangeReactable> { FilterChangeReactable(it) }.handleEach(),
        action.only<MessageDetailAction.ChangeSubscribe> { FilterChangeSubscribe(it) }.handleEach(),
        action.only<MessageDetailAction.Delete> { FilterDelete(it) }.handleEach(),
        action.only<MessageDetailAction.Lock> { FilterLock(it) }.handleEach(),
        action.only<MessageDetailAction.PinMessage> { FilterPinMessage(it) }.handleEach(),
        action.only<MessageDetailAction.PreviewFile> { FilterPreviewFile(it) }.handleEach(),
        action.transform {
            // Each branch of the merge collects the action flow on its own. Within this branch
            // emitAll waits for the handled flow to end before the next action is taken, so
            // unvotes, recipient and edit lookups, votes, event answers and reminder confirmations
            // share one queue; any other kind emits nothing here.
            when (it) {
                is MessageDetailAction.UnVote,
                is MessageDetailAction.OpenRecipients,
                is MessageDetailAction.Edit,
                is MessageDetailAction.Vote,
                is MessageDetailAction.ChangeEventStatus,
                MessageDetailAction.EventRemindersSaved -> emitAll(handle(it))
                else -> Unit
            }
        },
    )

    /** The results of one action; [sharedFlow] is the screen's whole action stream. */
    @Suppress("UNUSED_PARAMETER")
    fun handleMessageDetailAction(action: MessageDetailAction, sharedFlow: Flow<Action>): Flow<Result> = handle(action)

    /**
     * The upstream actions are collected into the collector that filter builds around this flow's
     * nullable collector, so the filter alone decides which values pass on; nulls that reach it
     * are dropped, leaving a Flow of T.
     */
    private inline fun <reified T : MessageDetailAction> Flow<MessageDetailAction>.only(
        crossinline filter: (FlowCollector<T?>) -> FlowCollector<Any?>
    ): Flow<T> = flow<T?> { collect(filter(this)) }.filterNotNull()

    /**
     * emitAll suspends until the action's flow completes, so a second action of the same kind
     * waits for the first; for example, two Delete actions run one after the other.
     */
    private fun Flow<MessageDetailAction>.handleEach(): Flow<Result> = transform { emitAll(handle(it)) }

    /**
     * Navigations and the reminders confirmation are answered directly; every other kind goes to
     * its use case on ioDispatcher. The catch sits upstream of flowOn, so it also runs on
     * ioDispatcher and covers both the network eid lookup and the use case.
     */
    private fun handle(action: MessageDetailAction): Flow<Result> = when (action) {
        is MessageDetailAction.PreviewFile -> previewFile(action)
        is MessageDetailAction.OpenRecipients -> openRecipients(action)
        is MessageDetailAction.Edit -> edit(action)
        // No work is done: the result only lets the view model confirm the save.
        MessageDetailAction.EventRemindersSaved -> flowOf(MessageActionResult.ActionSucceeded(action))
        else -> flow<Result> {
            // Read inside the flow, not in handle itself, so a missing network throws from the
            // collected flow and catch turns it into ActionFailed.
            val networkEid = getNetworkEid()
            when (action) {
                is MessageDetailAction.ChangeReaction ->
                    changeReactionUseCase.execute(networkEid, action.messageEid, action.reactionType, action.isSelected)
                is MessageDetailAction.ChangeCommentable ->
                    allowCommentsForMessageUseCase.execute(networkEid, action.messageEid, action.isCommentable)
                is MessageDetailAction.ChangeReactable ->
                    allowReactionsForMessageUseCase.execute(networkEid, action.messageEid, action.isReactable)
                is MessageDetailAction.ChangeSubscribe ->
                    subscribeMessageUseCase.execute(networkEid, action.messageEid, action.isSubscribed)
                is MessageDetailAction.Delete -> deleteMessageUseCase.execute(networkEid, action.messageEid)
                is MessageDetailAction.Lock -> lockMessageUseCase.execute(networkEid, action.messageEid, action.isLocked)
                is MessageDetailAction.PinMessage ->
                    pinMessageUseCase.execute(networkEid, action.messageEid, action.isPinned, action.endDate)
                is MessageDetailAction.UnVote -> unVotePollUseCase.execute(networkEid, action.messageEid)
                is MessageDetailAction.Vote -> votePollUseCase.execute(networkEid, action.messageEid, action.answerEid)
                is MessageDetailAction.ChangeEventStatus ->
                    changeEventStatusUseCase.execute(networkEid, action.eventEid, action.response)
                else -> Unit
            }
            // Reached only when the use case returned without throwing; the result carries the
            // action itself so the view model can tell which one succeeded.
            emit(MessageActionResult.ActionSucceeded(action))
        }
            .catch { emit(MessageActionResult.ActionFailed(action, it)) }
            .flowOn(ioDispatcher)
    }

    /** A file with an address opens in the file preview; one without has nothing to open. */
    private fun previewFile(action: MessageDetailAction.PreviewFile): Flow<Result> {
        // A file with no URL gives an empty flow: no navigation and no ActionFailed.
        val url = action.file.fileUrl ?: return emptyFlow()
        return flow<Result> {
            // This flow has no flowOn, so it runs in the collector's context; a throw here, such
            // as a missing network eid, becomes ActionFailed.
            emit(MessageActionResult.Navigate(NavigateToFilePreview(url, action.file.fileName, action.file.mimeType, getNetworkEid())))
        }.catch { emit(MessageActionResult.ActionFailed(action, it)) }
    }

    /** A message posted to one group or user opens that recipient's profile. */
    private fun openRecipients(action: MessageDetailAction.OpenRecipients): Flow<Result> = flow<Result> {
        // A message missing from the store, one without embedded recipients, or one with zero or
        // several recipients ends the flow without any result.
        val recipient = dbHandler.getMessage(action.messageEid)?.embedded?.recipients?.singleOrNull() ?: return@flow
        // first takes only the first value the toggles flow emits, then stops collecting.
        val toggles = featureToggleRepository.getCombinedTogglesFlow().first()
        emit(
            MessageActionResult.Navigate(
                if (recipient.type == "user") {
                    // Only a recipient whose type is exactly "user" opens a user profile, with the
                    // user-profile redesign toggle.
                    NavigateToUser(recipient.eid, toggles.userProfileRedesign)
                } else {
                    // Any other type, including null, is treated as a group.
                    NavigateToGroup(recipient.eid, toggles.groupProfileRedesign)
                }
            )
        )
    }
        .catch { emit(MessageActionResult.ActionFailed(action, it)) }
        .flowOn(ioDispatcher)

    /** An update, news item, event or poll opens in its own composer, which edits the message of that eid. */
    private fun edit(action: MessageDetailAction.Edit): Flow<Result> = flow<Result> {
        val eid = action.messageEid
        // A message missing from the store passes a null type to fromLegacy; whatever type
        // results, anything other than NEWS, EVENT or POLL opens the update composer.
        val navigateTo = when (MessageModel.Type.fromLegacy(dbHandler.getMessage(eid)?.messageType)) {
            MessageModel.Type.NEWS -> NavigateToNewsComposer(newsEid = eid)
            // The event composer is opened in its edit mode for this eid.
            MessageModel.Type.EVENT -> NavigateToEventComposer(eventEid = eid, type = ComposeEventState.ComposerEventType.EDIT_EVENT)
            MessageModel.Type.POLL -> NavigateToPollComposer(pollEid = eid)
            else -> NavigateToUpdateComposer(updateEid = eid)
        }
        // Exactly one navigation is emitted per Edit; a failed store read becomes ActionFailed
        // through the catch below.
        emit(MessageActionResult.Navigate(navigateTo))
    }
        .catch { emit(MessageActionResult.ActionFailed(action, it)) }
        .flowOn(ioDispatcher)

    /** Throws when no network is stored; the flows turn that into ActionFailed. */
    private fun getNetworkEid(): String = checkNotNull(sharedStorageUtils.getNetworkEid()) { "No active network" }
}
