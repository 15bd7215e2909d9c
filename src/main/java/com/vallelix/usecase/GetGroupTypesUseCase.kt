package com.vallelix.usecase

import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.storage.IDBHandler

/**
 * The kinds of groups the network [networkEid] defines, as stored with it; null while none are stored.
 */
class GetGroupTypesUseCase(
    private val dbHandler: IDBHandler,
) {
    fun getGroupTypes(networkEid: String?): List<GroupTypeResponse>? =
        dbHandler.getGroupTypes(networkEid).ifEmpty { null }
}
