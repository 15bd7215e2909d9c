package com.vallelix.feature.main.topbar

import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.usecase.CheckIsAnnouncementAvailableUseCase
import com.vallelix.usecase.ComposeOption
import com.vallelix.usecase.GetComposeOptionsUseCase
import com.vallelix.viewmodel.rx.CoInteractor
import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

/**
 * Loads what the top bar of a main tab shows. A new Init (another tab) cancels the loading of the
 * previous one.
 */
class MainTopBarInteractor(
    private val userRepository: UserRepository,
    private val networkRepository: NetworkRepositoryCo,
    private val pronounsRepository: PronounsRepository,
    private val featureToggleRepository: FeatureToggleRepositoryCo,
    private val toggledGetComposeOptionsUseCase: GetComposeOptionsUseCase,
    private val sharedPreferenceRepository: SharedPreferenceRepository,
    private val checkIsAnnouncementAvailableUseCase: CheckIsAnnouncementAvailableUseCase,
    private val chatClient: ChatClient,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<MainTopBarAction, MainTopBarResult> {

    override fun actionProcessor(action: Flow<MainTopBarAction>): Flow<MainTopBarResult> =
        action.filterIsInstance<MainTopBarAction.Init>().transformLatest { emitAll(init(it.route)) }

    private fun init(route: MainRoute): Flow<MainTopBarResult> =
        merge(
            flowOf(MainTopBarResult.RouteSet(route)),
            userRepository.activeUserFlow
                .filterSome()
                .map { MainTopBarResult.UserLoaded(it) },
            networkRepository.activeNetworkFlow
                .map { MainTopBarResult.NetworkNameLoaded(it.name) },
            composeOptions(route)
                .map { MainTopBarResult.ComposeOptionsLoaded(it) },
            featureToggleRepository.getCombinedTogglesFlow()
                .flatMapLatest { toggles ->
                    if (toggles.isFeatureAnnouncementEnabled) checkIsAnnouncementAvailableUseCase.execute() else flowOf()
                }
                .map { MainTopBarResult.FeatureAnnouncementLoaded(it) },
        ).flowOn(ioDispatcher)

    /**
     * The feed offers every option the user may post in the network, the news tab only news, and
     * the chat tab a new chat. The other tabs have no compose button. As for the signed-in user's own
     * profile, the feed leaves out the private message: one is started from a colleague's profile or the chat tab.
     */
    private fun composeOptions(route: MainRoute): Flow<List<ComposeOption>> =
        when (route) {
            MainRoute.Feed, is MainRoute.News -> userRepository.activeUserFlow
                .filterSome()
                .flatMapLatest { user ->
                    val networkEid = networkRepository.activeNetworkFlow.first().eid
                    toggledGetComposeOptionsUseCase.executeCo(user.eid, networkEid, null)
                }
                .map { options ->
                    if (route is MainRoute.News) options.filterIsInstance<ComposeOption.ComposeNews>()
                    else options.filterNot { it is ComposeOption.ComposePrivateMessage }
                }

            MainRoute.Chat -> flowOf(listOf(ComposeOption.ComposePrivateMessage))
            MainRoute.Notifications, MainRoute.Menu -> flowOf(emptyList())
        }
}
