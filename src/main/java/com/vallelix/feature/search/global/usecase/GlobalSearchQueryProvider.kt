package com.vallelix.feature.search.global.usecase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** What the user is searching for, shared by the search's overview and its lists of all results. */
class GlobalSearchQueryProvider {

    private val query = MutableStateFlow("")

    val queryFlow: StateFlow<String> = query.asStateFlow()

    /** The query searched: what was typed, without leading and trailing blanks. */
    val currentQuery: String get() = query.value.trim()

    fun setQuery(text: String) {
        query.value = text
    }
}
