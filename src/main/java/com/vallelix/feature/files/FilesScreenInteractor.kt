/*
 * Turns the stream of files-screen actions into results through two branches running side by side.
 * Init actions lead to a loading marker followed by the resolved parent or an error, and
 * SelectFilter actions lead straight to FilterSelected.
 */
package com.vallelix.feature.files

import com.vallelix.storage.repository.FilesRepository
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.usecase.GetGroupTypesUseCase
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

/**
 * The files screen: finds out what the screen lists (the active network's files, a group's or a
 * folder's) and which of the network's lists is chosen.
 */
class FilesScreenInteractor(
    private val networkRepositoryCo: NetworkRepositoryCo,
    internal val groupRepository: GroupRepository,
    internal val getGroupTypesUseCase: GetGroupTypesUseCase,
    internal val fileRepository: FilesRepository,
    private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<FilesScreenAction, FilesScreenResult> {

    /**
     * The action flow is collected once by each branch, so it must support two collectors; a cold
     * flow would run twice. Through transformLatest, a newer Init cancels the load still running
     * for an older one. Because both branches run at once, a FilterSelected can arrive between
     * LoadingStarted and the parent result.
     */
    override fun actionProcessor(action: Flow<FilesScreenAction>): Flow<FilesScreenResult> = merge(
        flow { action.collect(InitActionCollector(this)) }
            .filterIsInstance<FilesScreenAction.Init>()
            .transformLatest { init -> emitInitialData(this, init) },
        flow { action.collect(SelectFilterActionCollector(this)) }
            .filterIsInstance<FilesScreenAction.SelectFilter>()
            .transformLatest { filter -> emitSelectedFilter(this, filter) },
    )

    /** LoadingStarted, then what the parent of [init] turned out to be (or Error). */
    fun loadInitialData(init: FilesScreenAction.Init): Flow<FilesScreenResult> = flow {
        // LoadingStarted goes out before any repository call. Any exception in this block is
        // turned into an Error by the catch, and flowOn runs the work on ioDispatcher.
        emitLoadingStarted()
        // Only the first active network is taken, so a later change of network does not reload
        // this screen.
        val network = networkRepositoryCo.getActiveNetworkFlow().first()
        emit(resolveParent(network, init))
    }.catch { e -> emitError(e) }.flowOn(ioDispatcher)

    /**
     * Does no I/O and emits exactly one FilterSelected.
     */
    fun selectFilter(action: FilesScreenAction.SelectFilter): Flow<FilesScreenResult> =
        flowOf(FilesScreenResult.FilterSelected(action.filter))
}
