package com.vallelix.usecase

import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import kotlinx.coroutines.flow.Flow

/** The network the user is signed in to. */
class GetNetworkUseCase(
    private val networkRepositoryCo: NetworkRepositoryCo,
) {

    /** The active network as stored, then each change to it. */
    fun execute(): Flow<NetworkResponse> = networkRepositoryCo.getActiveNetworkFlow()
}
