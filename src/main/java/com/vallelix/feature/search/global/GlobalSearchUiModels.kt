package com.vallelix.feature.search.global

/** The kinds of things the search finds, by the name the API gives them. */
enum class GlobalSearchType(val key: String) {
    USER("user"),
    GROUP("group"),
    MESSAGE("message"),
    FILE("file"),
    PAGE("page"),
    ;

    companion object {
        fun fromKey(key: String): GlobalSearchType? = entries.firstOrNull { it.key == key }
    }
}

/** One result as the list shows it. */
data class GlobalSearchResultUiModel(
    val eid: String,
    val type: GlobalSearchType,
    val title: String,
    val subtitle: String?,
    val imageUrl: String?,
    val messageType: String?,
    val mimeType: String?,
    val url: String?,
)

/** The results of one type: those loaded and how many match in all. */
data class GlobalSearchSectionUiModel(
    val type: GlobalSearchType,
    val results: List<GlobalSearchResultUiModel>,
    val total: Int,
) {
    val hasMore: Boolean get() = total > results.size
}
