package com.vallelix.feature.moremenu

import com.vallelix.feature.journeys.menu.ListenForJourneyUpdatesUseCase
import com.vallelix.module.data.model.api.response.MenuItemResponse
import com.vallelix.service.MembershipsService
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.menu.MenuRepositoryCo
import com.vallelix.storage.repository.menu.StaticMenuItem
import com.vallelix.storage.repository.menu.emitMenu
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.ui.navigation.NavigateToBrowser
import com.vallelix.ui.navigation.NavigateToPreferencesSettings
import com.vallelix.usecase.CheckPermissionsUseCase
import com.vallelix.usecase.FetchAndStoreMenuUseCaseCo
import com.vallelix.usecase.GetFileUseCaseCo
import com.vallelix.usecase.GetSamlBridgeUriUseCase
import com.vallelix.usecase.ListenForTaskUpdatesUseCase
import com.vallelix.usecase.model.SupportedPath
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest
import java.time.ZoneId
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The menu tab: the active network's menu (its own entries, fetched and stored when it has a
 * custom menu, followed by the app's; otherwise the app's fixed menu), the counts of new journeys
 * and tasks on their entries, and where a chosen entry leads.
 */
@Suppress("LongParameterList")
class MoreMenuInteractor(
    private val userRepository: UserRepository,
    private val networkRepository: NetworkRepositoryCo,
    private val dbHandler: IDBHandler,
    private val membershipsService: MembershipsService,
    private val menuRepository: MenuRepositoryCo,
    private val fetchAndStoreMenuUseCase: FetchAndStoreMenuUseCaseCo,
    private val featureToggleRepository: FeatureToggleRepositoryCo,
    private val checkPermissionsUseCase: CheckPermissionsUseCase,
    private val getFileUseCase: GetFileUseCaseCo,
    private val sharedPreferenceRepository: SharedPreferenceRepository,
    private val listenForTaskUpdatesUseCase: ListenForTaskUpdatesUseCase,
    private val listenForJourneyUpdatesUseCase: ListenForJourneyUpdatesUseCase,
    private val getSamlBridgeUriUseCase: GetSamlBridgeUriUseCase,
    private val logger: Logger,
) : CoInteractor<MoreMenuAction, MoreMenuResult> {

    override fun actionProcessor(action: Flow<MoreMenuAction>): Flow<MoreMenuResult> =
        merge(
            action.filterIsInstance<MoreMenuAction.Init>().flatMapLatest { init() },
            action.filterIsInstance<MoreMenuAction.ItemClicked>().mapNotNull { open(it.entry) },
        )

    private fun init(): Flow<MoreMenuResult> =
        merge(
            networkRepository.activeNetworkFlow
                .map { it.eid }
                .distinctUntilChanged()
                .flatMapLatest { networkEid -> merge(menu(networkEid), fetchMenu(networkEid)) },
            networkRepository.activeNetworkFlow
                .map { MoreMenuResult.BadgesUpdated(it.endUserMetaData.numNewJourneys, it.endUserMetaData.numNewTasks) }
                .distinctUntilChanged(),
            refreshBadgesOnUpdates(),
        ).flowOn(Dispatchers.IO)

    /**
     * When the API reports a change of the account's tasks or journeys, the network is loaded again,
     * so that its counts of new ones (the badges) follow.
     */
    private fun refreshBadgesOnUpdates(): Flow<MoreMenuResult> =
        sharedPreferenceRepository.getStringFlow(SharedStorageUtils.KEY_ACCOUNT_ID)
            .filterNotNull()
            .flatMapLatest { accountId ->
                merge(
                    listenForTaskUpdatesUseCase.getTaskUpdateFlow(accountId),
                    listenForJourneyUpdatesUseCase.getJourneyUpdateFlow(accountId),
                )
            }
            .transformLatest<Any, MoreMenuResult> {
                try {
                    val networkEid = networkRepository.activeNetworkFlow.first().eid
                    networkRepository.getNetworkAggregate(networkEid, ZoneId.systemDefault().id)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    logger.report("Failed to refresh the menu's badges", e)
                }
            }
            .catch { logger.report("Failed to refresh the menu's badges", it) }

    /** The menu as stored, again on each change of the toggles or of the stored menu. */
    private fun menu(networkEid: String): Flow<MoreMenuResult> =
        featureToggleRepository.getCombinedTogglesFlow()
            .distinctUntilChanged()
            .transformLatest { emitMenu(menuRepository, networkEid, it) }
            .map<List<Any>, MoreMenuResult> { MoreMenuResult.MenuLoaded(it) }
            .catch {
                logger.report("Failed to load the menu", it)
                emit(MoreMenuResult.Error(it))
            }

    /** Fetches the network's own menu once, when it has one; the stored menu then shows it. */
    private fun fetchMenu(networkEid: String): Flow<MoreMenuResult> =
        flow<MoreMenuResult> {
            if (featureToggleRepository.getCombinedTogglesFlow().first().customMenu) {
                fetchAndStoreMenuUseCase.execute(networkEid)
            }
        }.catch {
            logger.report("Failed to fetch the menu", it)
            emit(MoreMenuResult.Error(it))
        }

    /**
     * A network's entry opens its address through the app's link handling when it is one of the network's pages
     * that the app knows (its host, a path the app parses), else in the browser; the app's entries open the
     * network's pages of that name (so the app's link handling shows its own screen where it has one), the
     * settings their screen. Null when the network's address is unknown.
     */
    private fun open(entry: Any): MoreMenuResult? = when (entry) {
        is MenuItemResponse -> entry.url?.let { url ->
            val address = url.toHttpUrlOrNull()
            val isOwnPage = address?.host == networkRepository.getActiveNetwork()?.baseUrl?.toHttpUrlOrNull()?.host &&
                address?.pathSegments?.first()?.let(SupportedPath::parse) != null
            if (isOwnPage) MoreMenuResult.OpenUrl(url) else MoreMenuResult.Navigate(NavigateToBrowser(url))
        }
        StaticMenuItem.SETTINGS -> MoreMenuResult.Navigate(NavigateToPreferencesSettings)
        is StaticMenuItem -> networkRepository.getActiveNetwork()?.baseUrl?.toHttpUrlOrNull()
            ?.newBuilder()
            ?.encodedPath("/")
            ?.addPathSegment(entry.path().segment)
            ?.build()
            ?.let { MoreMenuResult.OpenUrl(it.toString()) }
        else -> null
    }

    private fun StaticMenuItem.path(): SupportedPath = when (this) {
        StaticMenuItem.PEOPLE -> SupportedPath.PEOPLE
        StaticMenuItem.GROUPS -> SupportedPath.GROUPS
        StaticMenuItem.EVENTS -> SupportedPath.EVENTS
        StaticMenuItem.FILES -> SupportedPath.DRIVE
        StaticMenuItem.KNOWLEDGE_BASE -> SupportedPath.KNOWLEDGE_BASE
        StaticMenuItem.JOURNEYS -> SupportedPath.JOURNEYS
        StaticMenuItem.TASKS -> SupportedPath.TASKS
        StaticMenuItem.SETTINGS -> error("The settings have no page")
    }
}
