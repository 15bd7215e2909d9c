package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.response.CustomPageResponse

/** Fetches a page of the network (a custom or knowledge-base page). */
class FetchCustomPageUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
) {

    suspend fun execute(networkEid: String, pageEid: String): CustomPageResponse =
        vallelixServiceCo.getCustomPage(networkEid, pageEid)
}
