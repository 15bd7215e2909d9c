package com.vallelix.feature.knowledgebase.pages

/** What a screen listing knowledge-base pages asks of its view model. */
interface KnowledgeBasePagesViewModelDelegate {

    /** Loads the pages from [offset]; 0 starts the list again. */
    fun loadPages(offset: Int)

    fun refreshPages()

    /** Posts the page loads of the query it holds ([categoryEid], [search]) to its view model. */
    class Impl : KnowledgeBasePagesViewModelDelegate {

        private var postAction: (KnowledgeBasePagesAction) -> Unit = {}

        var categoryEid: String? = null

        var search: String? = null

        fun setPostAction(postAction: (KnowledgeBasePagesAction) -> Unit) {
            this.postAction = postAction
        }

        override fun loadPages(offset: Int) =
            postAction(KnowledgeBasePagesAction.LoadPages(categoryEid, search, offset, isRefreshing = false))

        override fun refreshPages() =
            postAction(KnowledgeBasePagesAction.LoadPages(categoryEid, search, 0, isRefreshing = true))
    }
}
