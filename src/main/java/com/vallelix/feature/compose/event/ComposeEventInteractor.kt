/*
 * Turns one flow of composer actions into one merged flow of results. Init, SelectGroup and
 * SelectUsers each go through flatMapLatest, so a newer action of the same kind cancels the work
 * still running for the one before. Post goes through transform, so posts run one after another
 * and none is dropped. ComposeEventChange values pass straight through, and cover-image actions go
 * to a delegate whose errors become an upload error result. Every private flow runs on the IO
 * dispatcher and turns its exceptions into a result, so one error does not end the merged stream.
 */
package com.vallelix.feature.compose.event

import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.feature.compose.message.RecipientUiModel
import com.vallelix.feature.header.UploadCoverImageAction
import com.vallelix.feature.header.UploadCoverImageInteractorDelegate
import com.vallelix.feature.header.UploadCoverImageResults
import com.vallelix.module.data.model.domain.EventModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.usecase.LoadMessageUseCase
import com.vallelix.usecase.SaveEventUseCase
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
import java.time.LocalDateTime

sealed class ComposeEventAction : Action {
    /** Opens the composer: a new event when [eventEid] is null, else that event for editing. */
    data class Init(val eventEid: String?) : ComposeEventAction()
    /**
     * Makes this one group, loaded from the active network, the recipient.
     */
    data class SelectGroup(val groupEid: String) : ComposeEventAction()

    /** The users invited to a private event: the signed-in user when [userEids] is null. */
    data class SelectUsers(val userEids: List<String>?) : ComposeEventAction()
    /**
     * Carries the whole form to saveEventUseCase as it is; nothing in this class checks it.
     */
    data class Post(
        val eventEid: String?,
        val recipientEids: List<String>,
        val isPrivate: Boolean,
        val title: String,
        val body: String?,
        val location: String,
        val startDate: LocalDateTime?,
        val endDate: LocalDateTime?,
        val isAllDay: Boolean?,
        val coverImageEid: String?,
        val isCommentable: Boolean,
        val isReactable: Boolean,
    ) : ComposeEventAction()
}

/** What the user changed in the composer: passed through the interactor as it is, for the state. */
sealed class ComposeEventChange : Action, Result {
    /**
     * Each change comes out of actionProcessor unchanged, so whatever reduces the results handles
     * it.
     */
    data class TitleChanged(val title: String) : ComposeEventChange()
    data class BodyChanged(val body: String) : ComposeEventChange()
    data class LocationChanged(val location: String) : ComposeEventChange()
    data class StartDateSelected(val date: LocalDateTime) : ComposeEventChange()
    data class EndDateSelected(val date: LocalDateTime) : ComposeEventChange()
    data class AllDayToggled(val isAllDay: Boolean) : ComposeEventChange()
    data class CommentableToggled(val isCommentable: Boolean) : ComposeEventChange()
    data class ReactableToggled(val isReactable: Boolean) : ComposeEventChange()
    data class CoverImageEidSaved(val coverImageEid: String?) : ComposeEventChange()
    data object Back : ComposeEventChange()
    data object CancelUnsavedChangesDialog : ComposeEventChange()
    data object DiscardChanges : ComposeEventChange()
}

sealed class ComposeEventResult : Result {
    /**
     * isEditing is true exactly when Init carried an event eid.
     */
    data class AuthorLoaded(val avatarUrl: String?, val isEditing: Boolean) : ComposeEventResult()
    data class EventLoaded(val event: ComposeEventState.Event, val recipients: List<RecipientUiModel>) : ComposeEventResult()
    data class RecipientsSelected(val recipients: List<RecipientUiModel>) : ComposeEventResult()
    data object PostStarted : ComposeEventResult()
    data object PostSucceeded : ComposeEventResult()
    data class PostFailed(val error: Throwable) : ComposeEventResult()
    /**
     * Covers errors from loading and from picking recipients; errors while posting come as
     * PostFailed instead.
     */
    data class Failed(val error: Throwable) : ComposeEventResult()
}

/**
 * The event composer's work: the author's avatar, the event being edited, the chosen recipients
 * (a group, or the invited users of a private event), the upload of the cover image, and posting
 * the event.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ComposeEventInteractor(
    private val userRepository: UserRepository,
    private val messageRepository: MessageRepository,
    private val loadMessageUseCase: LoadMessageUseCase,
    private val getGroupUseCase: GetGroupUseCase,
    private val saveEventUseCase: SaveEventUseCase,
    private val uploadCoverImageInteractorDelegate: UploadCoverImageInteractorDelegate,
    private val sharedStorageUtils: SharedStorageUtils,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<Action, Result> {

    /**
     * flatMapLatest cancels a lookup that has not finished when a newer one arrives: picking group
     * A and then quickly group B gives only B's recipients if A's lookup was still running.
     */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<ComposeEventAction.Init>().flatMapLatest(::init),
        action.filterIsInstance<ComposeEventAction.SelectGroup>().flatMapLatest(::selectGroup),
        action.filterIsInstance<ComposeEventAction.SelectUsers>().flatMapLatest(::selectUsers),
        action.filterIsInstance<ComposeEventAction.Post>().transform { emitAll(post(it)) },
        action.filterIsInstance<ComposeEventChange>(),
        uploadCoverImageInteractorDelegate.actionProcessor(action.filterIsInstance<UploadCoverImageAction>())
            .catch { emit(UploadCoverImageResults.UploadCoverImageError(it)) },
    )

    /**
     * Throws IllegalStateException ("No active network") when no network is stored; in the flows
     * below, that becomes Failed or PostFailed.
     */
    private fun getNetworkEid(): String = checkNotNull(sharedStorageUtils.getNetworkEid()) { "No active network" }

    private fun init(action: ComposeEventAction.Init): Flow<Result> = flow<Result> {
        // The author result goes out first, even when loading the event fails later; if there is
        // no active user, the avatar is null.
        emit(ComposeEventResult.AuthorLoaded(userRepository.getActiveUserFlow().first().toNullable()?.avatarUrlSmall, action.eventEid != null))
        // For a new event the flow ends after the author result.
        val eventEid = action.eventEid ?: return@flow
        // Runs the load before the repository is read below, where first() waits for the first
        // present value.
        loadMessageUseCase.executeCo(getNetworkEid(), eventEid, MessageModel.Type.EVENT)
        // The cast throws ClassCastException if the stored message is not an EventModel; catch
        // turns that into Failed.
        val event = messageRepository.getMessageByEidFlow(eventEid).filterSome().first() as EventModel
        val state = event.restrictionState
        // Cut to the minute, so 10:42:37.5 becomes 10:42:00; used only when the event has no start
        // or end date.
        val now = LocalDateTime.now().withSecond(0).withNano(0)
        // OPEN allows both; NOT_REACTABLE still allows comments and NOT_COMMENTABLE still allows
        // reactions, and any other state turns both off.
        emit(
            ComposeEventResult.EventLoaded(
                event = ComposeEventState.Event(
                    title = event.title,
                    body = event.body,
                    location = event.location,
                    startDate = event.startDate?.toLocalDateTime() ?: now,
                    endDate = event.endDate?.toLocalDateTime() ?: now,
                    isAllDay = event.isAllDay,
                    isCommentable = state == RestrictableModel.State.OPEN || state == RestrictableModel.State.NOT_REACTABLE,
                    isReactable = state == RestrictableModel.State.OPEN || state == RestrictableModel.State.NOT_COMMENTABLE,
                    headerBackgroundUrl = event.headerImageUrl,
                ),
                recipients = event.recipients.map { RecipientUiModel(eid = it.eid, name = it.name, type = it.type) },
            ),
        )
    }.flowOn(ioDispatcher).catch { emit(ComposeEventResult.Failed(it)) }

    /**
     * Reads the Date as an instant and shows it in the device's default zone: 12:00 UTC becomes
     * 14:00 in a UTC+2 zone.
     */
    private fun java.util.Date.toLocalDateTime(): LocalDateTime = LocalDateTime.ofInstant(toInstant(), java.time.ZoneId.systemDefault())

    private fun selectGroup(action: ComposeEventAction.SelectGroup): Flow<Result> = flow<Result> {
        // If the lookup fails, Failed is emitted and no RecipientsSelected.
        val group = getGroupUseCase.execute(getNetworkEid(), action.groupEid)
        emit(
            ComposeEventResult.RecipientsSelected(
                listOf(
                    RecipientUiModel(
                        eid = group.eid,
                        name = group.name,
                        type = RecipientModel.Type.GROUP,
                        groupType = group.groupType,
                        iconUri = group.avatarProfileUrl,
                    ),
                ),
            ),
        )
    }.flowOn(ioDispatcher).catch { emit(ComposeEventResult.Failed(it)) }

    private fun selectUsers(action: ComposeEventAction.SelectUsers): Flow<Result> = flow<Result> {
        // Each eid is looked up in the local cache first and fetched from the network only when it
        // is missing; the lookups run one after another. A null list gives just the active user,
        // or an empty list if there is none.
        val users: List<UserModel> = action.userEids?.map { eid ->
            userRepository.getUserByEidFlow(eid).first().toNullable() ?: userRepository.fetchUser(getNetworkEid(), eid)
        }
            ?: listOfNotNull(userRepository.getActiveUserFlow().first().toNullable())
        // The recipients keep the order of userEids.
        emit(
            ComposeEventResult.RecipientsSelected(
                users.map { user ->
                    RecipientUiModel(eid = user.eid, name = user.name.fullName, type = RecipientModel.Type.USER, iconUri = user.avatarUrlSmall)
                },
            ),
        )
    }.flowOn(ioDispatcher).catch { emit(ComposeEventResult.Failed(it)) }

    private fun post(action: ComposeEventAction.Post): Flow<Result> = flow<Result> {
        // Emitted before the save starts, so it always comes before PostSucceeded or PostFailed.
        emit(ComposeEventResult.PostStarted)
        // getNetworkEid throws here, before any save, when no network is active.
        saveEventUseCase.execute(
            networkEid = getNetworkEid(),
            eventEid = action.eventEid,
            recipientEids = action.recipientEids,
            isPrivate = action.isPrivate,
            title = action.title,
            body = action.body,
            location = action.location,
            startDate = action.startDate,
            endDate = action.endDate,
            isAllDay = action.isAllDay,
            coverImageEid = action.coverImageEid,
            isCommentable = action.isCommentable,
            isReactable = action.isReactable,
        )
        // Reached only when the save returned without throwing.
        emit(ComposeEventResult.PostSucceeded)
    }.flowOn(ioDispatcher).catch { emit(ComposeEventResult.PostFailed(it)) }
}
