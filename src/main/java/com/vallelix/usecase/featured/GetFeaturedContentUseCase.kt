package com.vallelix.usecase.featured

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.ui.models.FileUiModel
import com.vallelix.viewmodel.featured.LinkUiModel

/** Fetches the links and files featured on a group, or on the network when no group is given. */
class GetFeaturedContentUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
) {

    suspend fun execute(networkEid: String, groupEid: String?): FeaturedContent {
        val content = vallelixServiceCo.getFeaturedContent(networkEid, groupEid)
        return FeaturedContent(
            links = content.links.map { LinkUiModel(linkId = it.eid, title = it.title ?: it.url, url = it.url) },
            files = content.files.map { FileUiModel(fileEid = it.eid, title = it.name.orEmpty(), url = it.url, mimeType = it.mimeType) },
        )
    }
}
