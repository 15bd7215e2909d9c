package com.vallelix.storage.repository.network

import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.storage.repository.asRxObservable
import io.reactivex.rxjava3.core.Observable

/** The active network for the Rx parts of the app, from [NetworkRepositoryCo]. */
class NetworkRepositoryRx(
    private val networkRepositoryCo: NetworkRepositoryCo
) {
    fun observeActiveNetwork(): Observable<NetworkResponse> = networkRepositoryCo.activeNetworkFlow.asRxObservable()
}
