/*
 * Turns a URL into a navigation target for the active network. For file URLs it first downloads
 * the file, and for update URLs it first fetches the message. execute reads only the first
 * active-network emission and parses the URL. File types go through a permission check and then a
 * download. Update types make a suspend request to tell polls apart. Every other type converts
 * directly using the network's root folder eid. Because the steps are chained with flatMapLatest,
 * a newer upstream emission cancels the work still pending for the previous one.
 */
package com.vallelix.usecase

import android.Manifest
import com.vallelix.api.webservice.MessageService
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.UrlType
import com.vallelix.storage.repository.message.MessageDetailEmbedProvider
import com.vallelix.storage.repository.message.MessageRepository
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToFile
import com.vallelix.ui.navigation.NavigateToPoll
import com.vallelix.ui.navigation.toNavigation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take

class GetNavigationFromUrlAndDownloadFileUseCaseCo(
    private val parseUrlForNavigationUseCase: ParseUrlForNavigationUseCase,
    private val networkRepositoryRx: NetworkRepositoryCo,
    private val getFileUseCase: GetFileUseCaseCo,
    private val checkPermissionsUseCase: CheckPermissionsUseCase,
    private val messageService: MessageService,
    private val messageDetailEmbedProvider: MessageDetailEmbedProvider

) {

    // Requests the storage permission first, then downloads the file
    private val handleFileObservable: (String, String) -> Flow<NavigateTo> =
        { networkEid, fileEid ->
            checkPermissionsUseCase.execute(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).flatMapLatest {
                // The value the permission check emits is not inspected, so any emission starts a
                // new download and cancels a download still in progress.
                getFileUseCase.execute(networkEid, fileEid).map { file ->
                    NavigateToFile(networkEid, file)
                }
            }
        }

    /**
     * take(1) fixes the network at the moment of the call, so a later switch of active network
     * does not parse the URL again.
     */
    fun execute(url: String): Flow<NavigateTo?> =
        networkRepositoryRx.getActiveNetworkFlow().take(1).flatMapLatest { network ->
            parseUrlForNavigationUseCase.executeCo(url).flatMapLatest { type ->
                if (type is UrlType.File) {
                    handleFileObservable(network.eid, type.eid)
                } else if (type is UrlType.Update) {
                    // The message request finishes inside the suspend flatMapLatest block before
                    // flowOf emits, so this branch emits exactly one value.
                    flowOf(getNavigationForUpdateUrl(network, type))
                } else {
                    // if no conversion need to be done then return the type back
                    flowOf(type.toNavigation(network.rootFolderEid))
                }
            }
        }

    private suspend fun getNavigationForUpdateUrl(
        network: NetworkResponse,
        urlType: UrlType.Update
    ): NavigateTo {
        val map = hashMapOf<String, String>()
        // The provider fills the query map in place before it is passed to getMessageCo.
        messageDetailEmbedProvider.setEmbed(map, 0, MessageRepository.MessageEmbedFlag.CONCISE_MESSAGE)
        val messageResponse = messageService.getMessageCo(network.eid, urlType.eid, map)
        // Only the exact string "poll" leads to the poll screen, keyed by the update eid. Any
        // other message type falls back to the generic conversion.
        return if (messageResponse.messageType == "poll") {
            NavigateToPoll(urlType.eid)
        } else {
            urlType.toNavigation(network.rootFolderEid)
        }
    }
}
