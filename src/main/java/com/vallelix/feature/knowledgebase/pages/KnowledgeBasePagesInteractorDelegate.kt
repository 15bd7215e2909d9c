/*
 * Turns the list screens' LoadPages actions into results. transformLatest runs one load per action
 * and cancels a load still in flight when the next action arrives, so a quick refresh or query
 * change drops the stale response. Each load reports a start, the pages and the end, or an error.
 */
package com.vallelix.feature.knowledgebase.pages

import com.vallelix.storage.repository.knowledgebase.KnowledgeBasePagesRepository
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

/** Loads the knowledge base's pages of the active network for the screens that list them. */
class KnowledgeBasePagesInteractorDelegate(
    private val knowledgeBasePagesRepository: KnowledgeBasePagesRepository,
    private val networkRepositoryCo: NetworkRepositoryCo,
) : CoInteractor<KnowledgeBasePagesAction, Result> {

    /** A new load cancels the one still running. */
    override fun actionProcessor(action: Flow<KnowledgeBasePagesAction>): Flow<Result> =
        action.filterIsInstance<KnowledgeBasePagesAction.LoadPages>().transformLatest { emitAll(loadPages(it)) }

    /**
     * Emits LoadingStarted first, so the reducer can show the right indicator before any network
     * work. The trailing catch turns any failure, in the network lookup or in the repository, into
     * Error without a LoadingFinished, and the reducer's Error branch clears both loading flags.
     */
    private fun loadPages(action: KnowledgeBasePagesAction.LoadPages): Flow<Result> = flow<Result> {
        emit(KnowledgeBasePagesResult.LoadingStarted(action.isRefreshing))
        // Uses the first value of the active network flow at the time of the load.
        val networkEid = networkRepositoryCo.activeNetworkFlow.first().eid
        val (pages, hasMore) = knowledgeBasePagesRepository.loadPages(networkEid, action.categoryEid, action.search, action.offset)
        emit(KnowledgeBasePagesResult.KnowledgeBasePagesLoaded(pages))
        // Sent after the pages, so hasMore and the cleared flags arrive once the list is already
        // in place.
        emit(KnowledgeBasePagesResult.LoadingFinished(hasMore))
    }.catch { emit(KnowledgeBasePagesResult.Error(it)) }
}
