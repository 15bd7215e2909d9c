package com.vallelix.viewmodel.selectusers

import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.usecase.BaseUsersUseCase
import com.vallelix.usecase.LoadUsersUseCase
import com.vallelix.usecase.StringProvider
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

/**
 * Pages the users of the network into the local store, follows the stored users of a search and keeps
 * the users selected so far.
 */
class SelectUsersInteractor @Inject constructor(
    val usersRepository: UserRepository,
    private val networkRepository: NetworkRepositoryCo,
    val loadUsersUseCase: LoadUsersUseCase,
    val stringProvider: StringProvider,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<SelectUsersAction, SelectUsersResult> {

    /** The next page of the current search. */
    val currentPage = AtomicInteger(0)

    /** The selected users; replaced as a whole under a lock on this interactor. */
    @Volatile
    var selectedUsers: Set<SelectedUserStatusModel> = emptySet()

    /** Fires whenever [selectedUsers] changes (and once at start). */
    val selectedIdsTrigger = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        .apply { tryEmit(Unit) }

    /** The next-page actions, taken in order by the subscription of the search they belong to. */
    private val nextPages = Channel<SelectUsersAction.LoadNextPage>(Channel.UNLIMITED)

    /** A next-page action taken by the subscription of another search, handed on to the following subscription. */
    private val pendingPage = AtomicReference<SelectUsersAction.LoadNextPage?>(null)

    override fun actionProcessor(action: Flow<SelectUsersAction>): Flow<SelectUsersResult> = merge(
        // A search's pages load one after another, and only once its users are followed (which restarts the
        // paging), so no page is skipped or asked twice; a new search ends the pages of the previous one.
        action.filterIsInstance<SelectUsersAction.SubscribeToData>()
            .transformLatest { subscribeAction ->
                val followed = CompletableDeferred<Unit>()
                emitAll(merge(
                    subscribeToData(subscribeAction).onEach { followed.complete(Unit) },
                    nextPages.receiveAsFlow().onStart {
                        followed.await()
                        pendingPage.getAndSet(null)?.takeIf { it.search == subscribeAction.search }?.let { emit(it) }
                    }
                        .filter { page -> (page.search == subscribeAction.search).also { if (!it) pendingPage.set(page) } }
                        .flatMapConcat { loadNextPage(it) },
                ))
            },
        action.filterIsInstance<SelectUsersAction.LoadNextPage>()
            .transform<SelectUsersAction.LoadNextPage, SelectUsersResult> { nextPages.send(it) },
        action.filterIsInstance<SelectUsersAction.ToggleSelection>()
            .flatMapMerge { toggleAction ->
                usersRepository.activeUserFlow.filterSome().take(1)
                    .transformLatest { ToggleSelectionFlatMapLatest(toggleAction, this@SelectUsersInteractor)(this, it) }
                    .filterNotNull()
            },
        action.filterIsInstance<SelectUsersAction.PreselectUsers>()
            .transformLatest { preselectAction ->
                emitAll(PreselectUsersMapFlow(storedUsersFlow(preselectAction.userEids), this@SelectUsersInteractor))
            },
    )

    private fun subscribeToData(action: SelectUsersAction.SubscribeToData): Flow<SelectUsersResult> =
        networkRepository.activeNetworkFlow
            .distinctUntilChangedBy { it.eid }
            .transformLatest { subscribeToDataFlatMapLatest(it, this@SelectUsersInteractor, action) }
            .flowOn(ioDispatcher)
            .catch { emit(SelectUsersResult.Error(it)) }

    private fun loadNextPage(action: SelectUsersAction.LoadNextPage): Flow<SelectUsersResult> =
        combine(usersRepository.activeUserFlow.filterSome(), networkRepository.activeNetworkFlow) { user, network -> user to network }
            .take(1)
            .transformLatest { loadNextPageFlatMapLatest(it, this@SelectUsersInteractor, action) }
            .flowOn(ioDispatcher)
            .catch { emit(SelectUsersResult.Error(it)) }

    /** The stored users of [userEids] (those not stored are left out), read once. */
    private fun storedUsersFlow(userEids: List<String>): Flow<List<UserModel>> =
        if (userEids.isEmpty()) {
            flowOf(emptyList())
        } else {
            combine(userEids.map { usersRepository.getUserByEidFlow(it).take(1) }) { users ->
                users.mapNotNull { it.toNullable() }
            }.take(1)
        }

    /** Whether the name of [user] contains [search], whatever the case. */
    fun isSearchMatchesUser(user: UserModel, search: String): Boolean =
        user.name.fullName.contains(search.trim(), ignoreCase = true)

    /** The members of the task authors' group matching the search; not paged. */
    @Suppress("UNUSED_PARAMETER")
    fun getTaskAuthorsParams(
        action: SelectUsersAction.LoadNextPage,
        model: UserModel,
        networkEid: String,
    ): BaseUsersUseCase.Params = BaseUsersUseCase.Params.GroupMembers(
        networkEid = networkEid,
        groupEid = requireNotNull(action.taskAuthorsInfo).groupEid,
        search = action.search,
    )
}
