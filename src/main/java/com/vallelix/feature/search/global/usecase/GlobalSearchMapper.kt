package com.vallelix.feature.search.global.usecase

import com.vallelix.feature.search.global.GlobalSearchResultUiModel
import com.vallelix.feature.search.global.GlobalSearchSectionUiModel
import com.vallelix.feature.search.global.GlobalSearchType
import com.vallelix.module.data.model.api.response.SearchResultResponse

/** Turns the API's search results into what the search screen shows. */
class GlobalSearchMapper {

    /** The results of [type]; results of a type this app does not know are left out. */
    fun mapSection(type: GlobalSearchType, results: List<SearchResultResponse>, total: Int) =
        GlobalSearchSectionUiModel(type = type, results = results.mapNotNull { mapResult(it) }, total = total)

    fun mapResult(result: SearchResultResponse): GlobalSearchResultUiModel? {
        val type = GlobalSearchType.fromKey(result.type) ?: return null
        return GlobalSearchResultUiModel(
            eid = result.eid,
            type = type,
            title = result.title.orEmpty(),
            subtitle = result.subtitle?.takeIf { it.isNotBlank() },
            imageUrl = result.imageUrl,
            messageType = result.messageType,
            mimeType = result.mimeType,
            url = result.url,
        )
    }
}
