package com.vallelix.feature.knowledgebase.pages

import com.vallelix.viewmodel.rx.Action

sealed class KnowledgeBasePagesAction : Action {
    /**
     * Loads the knowledge base's pages from [offset] (0 starts the list again): those of
     * [categoryEid] and matching [search] when given; [isRefreshing] when the user pulled to refresh.
     */
    data class LoadPages(
        val categoryEid: String?,
        val search: String?,
        val offset: Int,
        val isRefreshing: Boolean,
    ) : KnowledgeBasePagesAction()
}
