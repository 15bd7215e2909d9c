package com.vallelix.usecase.featured

import com.vallelix.api.webservice.VallelixServiceCo

/** The address a file of the network can be viewed at, or null when the server has none. */
class GetFileViewableUrlUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
) {

    suspend fun execute(networkEid: String, fileEid: String): String? =
        vallelixServiceCo.getFileViewableUrl(networkEid, fileEid).url
}
