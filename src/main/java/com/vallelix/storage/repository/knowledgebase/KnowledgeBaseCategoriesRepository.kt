package com.vallelix.storage.repository.knowledgebase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.response.KnowledgeBaseCategoriesResponse.Embedded.KnowledgeBaseCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/** The knowledge base's categories as last fetched from the server. */
class KnowledgeBaseCategoriesRepository(
    private val vallelixServiceCo: VallelixServiceCo,
) {

    private val categories = MutableStateFlow<List<KnowledgeBaseCategory>?>(null)

    /** The stored categories, again on each fetch; nothing before the first fetch. */
    val categoriesFlow: Flow<List<KnowledgeBaseCategory>> = categories.filterNotNull()

    suspend fun fetchCategories(networkEid: String) {
        categories.value = vallelixServiceCo.getKnowledgeBaseCategories(networkEid).embedded?.categories.orEmpty()
    }
}
