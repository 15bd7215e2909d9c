/*
 * Turns a link string into a UrlType that says which in-app screen should open, and falls back to
 * UrlType.Web whenever the link cannot be handled natively. One RxJava stream and one coroutine
 * stream re-evaluate the same link each time the active network or the combined feature toggles
 * emit, and both turn any thrown error into Web. Each evaluation first requires the link's host to
 * equal the network's base host. It then picks a SupportedPath from the first path segment, and
 * toUrlType pulls ids from the path or query through valuesFromQuery, eidFromPath and noEid. The
 * result drops to Web when isFeatureEnabled rejects it. Companion helpers read sign-up and
 * email-confirmation credentials straight from query parameters, without the host check.
 */
package com.vallelix.usecase

import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.UrlType
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryRx
import com.vallelix.usecase.model.SupportedPath
import com.vallelix.usecase.model.SupportedPath.CHAT
import com.vallelix.usecase.model.SupportedPath.CONFIRM_EMAIL
import com.vallelix.usecase.model.SupportedPath.DRIVE
import com.vallelix.usecase.model.SupportedPath.EVENTS
import com.vallelix.usecase.model.SupportedPath.FILES
import com.vallelix.usecase.model.SupportedPath.GROUP
import com.vallelix.usecase.model.SupportedPath.GROUPS
import com.vallelix.usecase.model.SupportedPath.INBOX
import com.vallelix.usecase.model.SupportedPath.JOIN
import com.vallelix.usecase.model.SupportedPath.JOURNEY
import com.vallelix.usecase.model.SupportedPath.JOURNEYS
import com.vallelix.usecase.model.SupportedPath.KNOWLEDGE_BASE
import com.vallelix.usecase.model.SupportedPath.NEWS
import com.vallelix.usecase.model.SupportedPath.ORGANIZATION
import com.vallelix.usecase.model.SupportedPath.PAGE
import com.vallelix.usecase.model.SupportedPath.PAGES
import com.vallelix.usecase.model.SupportedPath.PEOPLE
import com.vallelix.usecase.model.SupportedPath.POLL
import com.vallelix.usecase.model.SupportedPath.TASKS
import com.vallelix.usecase.model.SupportedPath.UPDATE
import com.vallelix.usecase.model.SupportedPath.USER
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Keeps an Rx and a coroutine copy of each repository so that execute and executeCo can share
 * getUrlType while each stays within its own reactive library.
 */
class ParseUrlForNavigationUseCase(
    private val networkRepositoryRx: NetworkRepositoryRx,
    private val featureToggleRepository: FeatureToggleRepository,
    private val networkRepositoryCo: NetworkRepositoryCo,
    private val featureToggleRepositoryCo: FeatureToggleRepositoryCo,
) {
    /**
     * Emits a fresh UrlType for every toggle emission of the current network; a new network
     * cancels the previous toggle subscription through switchMap.
     */
    fun execute(url: String): Observable<UrlType> {
        // onErrorReturnItem covers exceptions from getUrlType, such as toHttpUrl rejecting a
        // malformed link. In that case the stream emits Web(url) once and then completes instead
        // of failing.
        return networkRepositoryRx.observeActiveNetwork().switchMap { network ->
            featureToggleRepository.observeCombinedToggles().map { featureToggleModel ->
                getUrlType(network, url, featureToggleModel)
            }
        }.onErrorReturnItem(
            UrlType.Web(url)
        )
    }

    /**
     * Coroutine counterpart of execute: flatMapLatest drops the toggle flow of the previous
     * network when a new network arrives.
     */
    fun executeCo(url: String): Flow<UrlType> =
        networkRepositoryCo.getActiveNetworkFlow()
            .flatMapLatest { network ->
                featureToggleRepositoryCo.getCombinedToggles().map {
                    getUrlType(network, url, it)
                }
            }
            .catch {
                // catch only sees upstream failures, including those thrown inside getUrlType.
                // After emitting Web the flow ends, so later network or toggle changes are no
                // longer observed.
                emit(UrlType.Web(url))
            }

    private fun getUrlType(
        network: NetworkResponse,
        urlString: String,
        featureToggleModel: FeatureToggleModel,
    ): UrlType {
        // Both conversions throw IllegalArgumentException on an unparseable string, which the
        // callers' error handlers turn into Web.
        val networkUrl = network.baseUrl.toHttpUrl()
        val targetUrl = urlString.toHttpUrl()
        // Links to other hosts are never parsed into native screens, even when their path would
        // match.
        return if (isTargetUrlParsable(targetUrl, networkUrl)) {
            // Only the first segment selects the route; the rest of the path and the query are
            // read inside toUrlType.
            val supportedPath = SupportedPath.parse(targetUrl.pathSegments.first())
            // A null SupportedPath, or a path and query shape that toUrlType rejects, both end up
            // as Web for the original string.
            var urlType = supportedPath?.let { toUrlType(it, targetUrl, featureToggleModel) }
                ?: UrlType.Web(urlString)
            // Runs even when urlType is already Web; that case reaches the else branch of
            // isFeatureEnabled and stays Web.
            urlType = if (isFeatureEnabled(
                    network,
                    featureToggleModel,
                    urlType,
                    supportedPath,
                )
            ) {
                urlType
            } else {
                UrlType.Web(urlString)
            }
            urlType
        } else {
            UrlType.Web(urlString)
        }
    }

    /**
     * Gates native screens on features. Event types depend on the network response, most others on
     * the toggle model, and every type not listed is always allowed.
     */
    private fun isFeatureEnabled(
        network: NetworkResponse,
        featureToggleModel: FeatureToggleModel,
        urlType: UrlType,
        supportedPath: SupportedPath?,
    ): Boolean {
        return when (urlType) {
            // Conversations need private messages; chat links require Stream Chat, inbox links require it to be off
            is UrlType.Conversation, is UrlType.ConversationsList ->
                network.features?.privateMessagesEnabled != false && if (supportedPath == SupportedPath.CHAT)
                    featureToggleModel.isStreamChatEnabled
                else if (supportedPath == SupportedPath.INBOX)
                    !featureToggleModel.isStreamChatEnabled
                else
                    false

            is UrlType.Event -> network.isEventsEnabled
            is UrlType.EventsList -> network.isEventsEnabled
            is UrlType.TasksList -> featureToggleModel.taskManagement
            is UrlType.Page -> featureToggleModel.dynamicPages
            is UrlType.KnowledgebasePage -> featureToggleModel.isKnowledgeBaseEnabled
            is UrlType.KnowledgebaseCategory -> featureToggleModel.isKnowledgeBaseEnabled
            is UrlType.Knowledgebase -> featureToggleModel.isKnowledgeBaseEnabled
            is UrlType.Journey -> featureToggleModel.employeeJourney
            is UrlType.Journeys -> featureToggleModel.employeeJourney
            else -> true
        }
    }

    /**
     * Compares the host only, so scheme and port differences do not stop a link from being parsed.
     */
    private fun isTargetUrlParsable(targetUrl: HttpUrl, networkBaseUrl: HttpUrl): Boolean {
        return targetUrl.host == networkBaseUrl.host && !targetUrl.pathSegments.isEmpty()
    }

    @Suppress("ktlint:standard:cyclomatic-complexity")
    private fun toUrlType(
        supportedPath: SupportedPath,
        targetUrl: HttpUrl,
        featureToggleModel: FeatureToggleModel,
    ): UrlType? {
        val pathSegments = targetUrl.pathSegments
        // Most branches try their most specific shape first and chain fallbacks with ?:. The first
        // non-null result wins, and a null from the whole chain means Web.
        return when (supportedPath) {
            CONFIRM_EMAIL -> valuesFromQuery(
                targetUrl,
                arrayOf(
                    URL_PARAM_CONFIRM_EMAIL,
                    URL_PARAM_CONFIRM_TOKEN,
                    URL_PARAM_NETWORK_EID,
                ),
            ) {
                UrlType.ConfirmEmail(
                    link = targetUrl.toString(),
                    eId = it.getValue(URL_PARAM_CONFIRM_EMAIL),
                    token = it.getValue(URL_PARAM_CONFIRM_TOKEN),
                    networkEid = it.getValue(URL_PARAM_NETWORK_EID),
                )
            }
            // Both paths build the same types; whether chat or inbox is acceptable is decided
            // later in isFeatureEnabled, which receives the SupportedPath.
            CHAT, INBOX -> {
                // With a conversation query such as ?conversation=abc this yields
                // Conversation("abc"). A bare path with no query gives ConversationsList. A path
                // with extra segments gives null.
                valuesFromQuery(targetUrl, arrayOf(URL_PARAM_CONVERSATION)) {
                    UrlType.Conversation(
                        eid = it.getValue(URL_PARAM_CONVERSATION),
                        isStreamChatEnabled = featureToggleModel.isStreamChatEnabled,
                    )
                }
                    ?: noEid(pathSegments, targetUrl) {
                        UrlType.ConversationsList()
                    }
            }

            POLL -> eidFromPath(pathSegments) {
                UrlType.Poll(it)
            }

            USER -> eidFromPath(pathSegments) {
                UrlType.User(
                    it,
                    featureToggleModel.userProfileRedesign,
                )
            }

            GROUP -> eidFromPath(pathSegments) {
                UrlType.Group(
                    it,
                    featureToggleModel.groupProfileRedesign,
                )
            }

            // PAGE and PAGES share the same id-from-path rule.
            PAGE -> eidFromPath(pathSegments) { UrlType.Page(it) }
            PAGES -> eidFromPath(pathSegments) { UrlType.Page(it) }
            UPDATE -> eidFromPath(pathSegments) { UrlType.Update(it) }
            NEWS -> {
                valuesFromQuery(targetUrl, arrayOf(URL_PARAM_ITEM)) {
                    UrlType.News(it.getValue(URL_PARAM_ITEM))
                }
                    ?: noEid(pathSegments, targetUrl) {
                        UrlType.NewsList()
                    }
            }

            GROUPS -> {
                noEid(pathSegments, targetUrl) {
                    UrlType.GroupsList()
                }
            }

            ORGANIZATION -> {
                noEid(pathSegments, targetUrl) {
                    UrlType.Organization()
                }
            }

            PEOPLE -> {
                noEid(pathSegments, targetUrl) {
                    UrlType.People()
                }
            }

            DRIVE -> {
                noEid(pathSegments, targetUrl) {
                    UrlType.Drive(targetUrl.toString(), featureToggleModel.filesRedesign)
                }
            }

            // Tries the category query first, then an id in the path, then a bare one-segment path
            // with no query.
            KNOWLEDGE_BASE -> valuesFromQuery(targetUrl, arrayOf(URL_PARAM_CATEGORY)) {
                UrlType.KnowledgebaseCategory(it.getValue(URL_PARAM_CATEGORY))
            }
                ?: eidFromPath(pathSegments) {
                    UrlType.KnowledgebasePage(it)
                }
                ?: noEid(pathSegments, targetUrl) {
                    UrlType.Knowledgebase()
                }

            EVENTS -> {
                valuesFromQuery(targetUrl, arrayOf(URL_PARAM_EVENT)) {
                    UrlType.Event(it.getValue(URL_PARAM_EVENT))
                }
                    ?: noEid(pathSegments, targetUrl) { UrlType.EventsList() }
            }

            FILES -> {
                // A path id opens a single file; the bare path falls back to the same Drive screen
                // as the DRIVE route.
                eidFromPath(pathSegments) { UrlType.File(it) }
                    ?: noEid(pathSegments, targetUrl) {
                        UrlType.Drive(
                            targetUrl.toString(),
                            featureToggleModel.filesRedesign,
                        )
                    }
            }

            TASKS -> {
                valuesFromQuery(targetUrl, arrayOf(URL_PARAM_TASK)) {
                    UrlType.Task(it.getValue(URL_PARAM_TASK))
                }
                    ?: noEid(pathSegments, targetUrl) { UrlType.TasksList() }
            }

            JOIN -> {
                // JOIN has no fallback: without both email and authentication_code it returns null
                // and the link opens as Web.
                valuesFromQuery(targetUrl, arrayOf(URL_PARAM_EMAIL, URL_PARAM_AUTHENTICATION_CODE)) {
                    UrlType.Join(
                        link = targetUrl.toString(),
                        email = it.getValue(URL_PARAM_EMAIL),
                        authenticationCode = it.getValue(URL_PARAM_AUTHENTICATION_CODE),
                    )
                }
            }

            JOURNEY -> {
                // JOURNEY accepts only a path id and JOURNEYS only the progress query, so either
                // shape alone is needed.
                eidFromPath(pathSegments) { UrlType.Journey(it) }
            }

            JOURNEYS -> {
                valuesFromQuery(targetUrl, arrayOf(URL_PARAM_PROGRESS)) {
                    UrlType.Journeys(it.getValue(URL_PARAM_PROGRESS))
                }
            }
        }
    }

    /**
     * Returns null when the link has no query at all, so a route can fall through to path-based
     * parsing.
     */
    fun valuesFromQuery(
        targetUrl: HttpUrl,
        queryNames: Array<String>,
        block: (Map<String, String>) -> UrlType,
    ): UrlType? {
        val map = mutableMapOf<String, String>()
        if (targetUrl.pathSegments.isEmpty()) {
            return null
        }
        if (targetUrl.querySize == 0) {
            return null
        }
        // The map only ever holds requested names, so block can call getValue on any of them
        // without a missing-key exception. Extra query parameters are ignored.
        queryNames.forEach {
            // queryParameter returns the first value of a repeated name, and a blank value is
            // treated as absent.
            targetUrl.queryParameter(it)?.run {
                if (this.isNotBlank()) {
                    map[it] = this
                }
            }
        }
        // Every requested parameter must be present and non-blank
        queryNames.forEach {
            if (!map.containsKey(it)) {
                return null
            }
        }
        return block(map)
    }

    /**
     * The query is ignored here, so /x/42?a=b still yields 42.
     */
    private fun eidFromPath(
        pathSegments: List<String>,
        block: (String) -> UrlType,
    ): UrlType? {
        // The eid is the last segment of a two- or three-segment path
        val list = pathSegments.filter { it.isNotBlank() }
        return when (list.size) {
            2 -> block(list[1])
            3 -> block(list[2])
            else -> null
        }
    }

    /**
     * Matches only the bare route: exactly one path segment and no query. /x/ arrives as [x, ""]
     * with two segments and is rejected.
     */
    private fun noEid(
        pathSegments: List<String>,
        targetUrl: HttpUrl,
        block: () -> UrlType,
    ): UrlType? {
        return if (pathSegments.size == 1 && targetUrl.querySize == 0) {
            block()
        } else {
            null
        }
    }

    companion object {
        /**
         * Query parameter names; queryParameter matches them case-sensitively, so networkEID must
         * appear with exactly this casing.
         */
        private const val URL_PARAM_EVENT = "event"
        private const val URL_PARAM_ITEM = "item"
        private const val URL_PARAM_TASK = "task"
        private const val URL_PARAM_CATEGORY = "category"
        private const val URL_PARAM_EMAIL = "email"
        private const val URL_PARAM_AUTHENTICATION_CODE = "authentication_code"
        private const val URL_PARAM_CONFIRM_EMAIL = "confirm_email"
        private const val URL_PARAM_CONFIRM_TOKEN = "confirm_token"
        private const val URL_PARAM_NETWORK_EID = "networkEID"
        private const val URL_PARAM_CONVERSATION = "conversation"
        private const val URL_PARAM_PROGRESS = "progress"

        /**
         * Reads sign-up credentials from any parseable link, whatever its host or path. It returns
         * null when the string does not parse or either value is missing or blank.
         */
        fun extractActivateAccountCredentials(url: String): UrlType.Join? {
            // toHttpUrlOrNull returns null instead of throwing, so a malformed string leads to a
            // null result rather than an exception.
            val parsedUrl = url.toHttpUrlOrNull()
            val email = parsedUrl?.queryParameter(URL_PARAM_EMAIL)
            val code = parsedUrl?.queryParameter(URL_PARAM_AUTHENTICATION_CODE)

            if (email.isNullOrBlank() || code.isNullOrBlank()) return null
            return UrlType.Join(url, email, code)
        }

        /**
         * Same approach for email confirmation; all three parameters must be present and
         * non-blank, otherwise the result is null.
         */
        fun extractConfirmEmailCredentials(url: String): UrlType.ConfirmEmail? {
            val parsedUrl = url.toHttpUrlOrNull()
            val email = parsedUrl?.queryParameter(URL_PARAM_CONFIRM_EMAIL)
            val token = parsedUrl?.queryParameter(URL_PARAM_CONFIRM_TOKEN)
            val networkEid = parsedUrl?.queryParameter(URL_PARAM_NETWORK_EID)

            if (
                email.isNullOrBlank() ||
                token.isNullOrBlank() ||
                networkEid.isNullOrBlank()
            ) {
                return null
            }
            // Unlike the CONFIRM_EMAIL branch of toUrlType, link keeps the caller's string as
            // given rather than the normalized HttpUrl text.
            return UrlType.ConfirmEmail(
                link = url,
                eId = email,
                token = token,
                networkEid = networkEid,
            )
        }
    }
}
