package com.vallelix.storage.repository.knowledgebase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.domain.PageModel
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * The knowledge base's pages, page by page: of a category, matching a search, or all of them. The
 * pages loaded so far are kept per query, so each load hands back the whole list to show.
 */
class KnowledgeBasePagesRepository(
    private val vallelixServiceCo: VallelixServiceCo,
) {

    private data class Query(val categoryEid: String?, val search: String?)

    private val loaded = ConcurrentHashMap<Query, List<PageModel>>()

    /**
     * Loads the pages of the query from [offset] (0 starts the list again) and returns all pages
     * loaded for it so far, with whether the server has more.
     */
    suspend fun loadPages(networkEid: String, categoryEid: String?, search: String?, offset: Int): Pair<List<PageModel>, Boolean> {
        val query = Query(categoryEid, search?.takeIf { it.isNotBlank() })
        val response = vallelixServiceCo.getKnowledgeBasePages(networkEid, query.categoryEid, query.search, offset, PAGE_SIZE)
        val page = response.embedded?.pages.orEmpty().map { PageModel.fromLegacyMessage(it.toMessageResponse(Date())) }
        val before = if (offset == 0) emptyList() else loaded[query].orEmpty().take(offset)
        val pages = before + page.filter { new -> before.none { it.eid == new.eid } }
        loaded[query] = pages
        return pages to (offset + page.size < response.total)
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
