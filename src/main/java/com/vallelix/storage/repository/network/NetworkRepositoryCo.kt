package com.vallelix.storage.repository.network

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.response.NetworkAggregateResponse
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.DBUpdateTrigger
import com.vallelix.storage.repository.DBUpdateTriggerIndex
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The active network: loaded from the API with everything the app needs to open it, kept in the
 * local store and observed from there. The active network is the one whose EID the session holds.
 */
class NetworkRepositoryCo(
    private val service: VallelixServiceCo,
    private val dbHandler: IDBHandler,
    private val dbUpdateTrigger: DBUpdateTrigger,
    private val sharedStorageUtils: SharedStorageUtils,
    private val sharedPreferenceRepository: SharedPreferenceRepository
) {

    /** The active network, again after each change; nothing while none is stored. */
    @get:JvmName("activeNetworkFlow")
    val activeNetworkFlow: Flow<NetworkResponse>
        get() = sharedPreferenceRepository.getStringFlow(SharedStorageUtils.KEY_NETWORK_EID)
            .filterNotNull()
            .flatMapLatest { networkEid ->
                dbUpdateTrigger.getUpdateTriggerFlow(DBUpdateTriggerIndex.Network)
                    .map { dbHandler.getNetwork(networkEid) }
                    .filterNotNull()
            }
            .distinctUntilChanged()

    fun getActiveNetworkFlow(): Flow<NetworkResponse> = activeNetworkFlow

    /** The stored active network, or null. */
    fun getActiveNetwork(): NetworkResponse? = dbHandler.getNetwork(sharedStorageUtils.getNetworkEid())

    /**
     * Loads the network [networkEid] with the user's profile, groups and account from the API and
     * stores the network and the profile locally.
     */
    suspend fun getNetworkAggregate(networkEid: String, timeZone: String): NetworkAggregateResponse {
        val aggregate = service.getNetworkAggregate(networkEid, timeZone)
        dbHandler.saveNetwork(aggregate.network)
        dbHandler.replaceUser(aggregate.networkProfile, true)
        sharedStorageUtils.setLastNetworkBaseUrl(aggregate.network.baseUrl)
        return aggregate
    }
}
