package com.vallelix.feature.settings.profile.selection.pronouns

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.response.PronounsResponse
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The pronoun options the network offers its users.
 */
class PronounsRepository(
    private val service: VallelixServiceCo,
    private val sharedStorageUtils: SharedStorageUtils,
) {

    /** Emits the network's pronoun options once, in [languageCode] or the user's language when null. */
    fun getPronounsListFlow(languageCode: String?): Flow<List<PronounsResponse.Options>> = flow {
        val networkEid = sharedStorageUtils.getNetworkEid() ?: return@flow
        emit(service.getPronouns(networkEid, languageCode).options)
    }
}
