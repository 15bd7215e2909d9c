package com.vallelix.feature.knowledgebase.pages

/** The knowledge-base screen a page was opened from, as analytics names it. */
enum class PageContainerForAnalytics(val analyticsName: String) {
    HOME_PAGE("Home"),
    CATEGORY_PAGE("Category"),
    SEARCH_PAGE("Search"),
}
