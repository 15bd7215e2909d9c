package com.vallelix.usecase

import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * What the signed-in user may compose from a compose button: each kind of post the user's
 * permissions in the network allow, and a private message outside groups. Emits again when the
 * stored network changes.
 */
class GetComposeOptionsUseCase @Inject constructor(
    private val networkRepositoryCo: NetworkRepositoryCo,
) {

    /** The options of [userEid] in [networkEid], in a group's timeline when [groupEid] is set. */
    fun executeCo(userEid: String, networkEid: String, groupEid: String?): Flow<List<ComposeOption>> =
        networkRepositoryCo.activeNetworkFlow
            .filter { it.eid == networkEid }
            .map { network -> getComposeOptions(network, groupEid) }
            .distinctUntilChanged()

    private fun getComposeOptions(network: NetworkResponse, groupEid: String?): List<ComposeOption> = buildList {
        if (network.hasPermission(PERMISSION_CREATE_UPDATE)) add(ComposeOption.ComposeUpdate)
        if (network.hasPermission(PERMISSION_CREATE_NEWS)) add(ComposeOption.ComposeNews)
        if (network.hasPermission(PERMISSION_CREATE_POLL)) add(ComposeOption.ComposePoll)
        if (network.hasPermission(PERMISSION_CREATE_EVENT)) add(ComposeOption.ComposePublicEvent)
        if (groupEid == null) add(ComposeOption.ComposePrivateMessage)
    }

    private companion object {
        const val PERMISSION_CREATE_UPDATE = "create_update"
        const val PERMISSION_CREATE_NEWS = "create_news"
        const val PERMISSION_CREATE_POLL = "create_poll"
        const val PERMISSION_CREATE_EVENT = "create_event"
    }
}
