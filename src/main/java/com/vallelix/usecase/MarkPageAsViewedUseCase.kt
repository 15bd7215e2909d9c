package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo

/** Tells the server that the signed-in user has viewed a page. */
class MarkPageAsViewedUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
) {

    suspend fun execute(networkEid: String, pageEid: String) {
        vallelixServiceCo.markPageAsViewed(networkEid, pageEid)
    }
}
