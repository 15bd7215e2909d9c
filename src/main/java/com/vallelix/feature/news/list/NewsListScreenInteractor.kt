/*
 * Turns the InitMainTopBar action into a stream of top-bar results. Incoming actions pass through
 * ActionProcessorFilterCollector, and for each one flatMapLatest starts a fresh processing flow,
 * cancelling the previous one. initMainTopBar combines three repository flows (the active user
 * when present, the pronoun options for the device language and the active network) and hands each
 * triple to InitMainTopBarMapCollector. All of that loading runs on the IO dispatcher.
 */
package com.vallelix.feature.news.list

import com.gojuno.koptional.Some
import com.vallelix.dagger.IoDispatcher
import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.Locale

/** Loads the news list screen's top bar: the signed-in user, the pronoun options and the network. */
class NewsListScreenInteractor(
    private val userRepository: UserRepository,
    private val networkRepository: NetworkRepositoryCo,
    private val pronounsRepository: PronounsRepository,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<NewsListScreenAction, NewsListScreenResult> {

    /**
     * A repeated InitMainTopBar cancels the running load and starts a new one. The cast holds
     * because InitMainTopBar is the only NewsListScreenAction.
     */
    override fun actionProcessor(action: Flow<NewsListScreenAction>): Flow<NewsListScreenResult> =
        flow<NewsListScreenAction> { action.collect(ActionProcessorFilterCollector(this)) }
            .flatMapLatest { initMainTopBar ->
                flow { ActionProcessorFlatMapLatest(this@NewsListScreenInteractor)(this, initMainTopBar as NewsListScreenAction.InitMainTopBar) }
            }

    /**
     * flowOn moves this flow and the repository flows it combines onto ioDispatcher; the collector
     * downstream receives the emissions on its own context.
     */
    fun initMainTopBar(): Flow<NewsListScreenResult> = flow {
        // combine emits only after each of the three sources has emitted once, then again on any
        // change, using the latest value of each. A user that is not Some is filtered out, so with
        // no active user nothing is emitted. The language code is read from the default locale
        // when the flow is collected.
        combine(
            userRepository.activeUserFlow.filterIsInstance<Some<com.vallelix.module.data.model.domain.UserModel>>().map { it.value },
            pronounsRepository.getPronounsListFlow(Locale.getDefault().language),
            networkRepository.activeNetworkFlow,
        ) { user, speaks, network -> Triple(user, speaks, network) }
            .collect(InitMainTopBarMapCollector(this))
    }.flowOn(ioDispatcher)
}
