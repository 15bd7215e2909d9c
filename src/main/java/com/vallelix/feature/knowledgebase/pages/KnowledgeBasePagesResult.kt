/*
 * Results of one knowledge-base page load, emitted by KnowledgeBasePagesInteractorDelegate as
 * LoadingStarted, KnowledgeBasePagesLoaded and LoadingFinished, or LoadingStarted and Error.
 */
package com.vallelix.feature.knowledgebase.pages

import com.vallelix.module.data.model.domain.PageModel
import com.vallelix.viewmodel.rx.Result

sealed class KnowledgeBasePagesResult : Result {
    /** All pages loaded so far for the query. */
    data class KnowledgeBasePagesLoaded(val pages: List<PageModel>) : KnowledgeBasePagesResult()

    data class LoadingStarted(val isRefreshing: Boolean) : KnowledgeBasePagesResult()

    data class LoadingFinished(val hasMore: Boolean) : KnowledgeBasePagesResult()

    data class Error(val error: Throwable) : KnowledgeBasePagesResult()
}
