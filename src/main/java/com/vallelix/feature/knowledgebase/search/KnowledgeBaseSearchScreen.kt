/*
 * Renders a knowledge-base search: a single-line field over the paged list of pages held by the
 * pages view model. Typing only changes the local query. The view model searches only when the
 * keyboard's search action fires, and blank text is ignored there. Refresh and load-more go
 * straight to the view model, and the String a page click yields is passed on to the caller for
 * navigation.
 */
package com.vallelix.feature.knowledgebase.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.feature.knowledgebase.components.EmptyKnowledgeBase
import com.vallelix.feature.knowledgebase.components.PageList
import com.vallelix.feature.knowledgebase.pages.KnowledgeBasePagesViewModel
import com.vallelix.feature.knowledgebase.pages.PageContainerForAnalytics
import nl.vallelix.g4sforyou.R

/** A search field over the knowledge base's pages; the pages matching the search show below it. */
@Composable
fun KnowledgeBaseSearchScreen(
    onNavigateToArticle: (String) -> Unit,
    viewModel: KnowledgeBasePagesViewModel = hiltViewModel(),
) {
    // Pages, paging and loading flags for the list all come from this state; the typed query is
    // not part of it.
    val state by viewModel.observeUiState()
    // The query survives configuration changes and process recreation, but a restored query is not
    // searched again until the user presses search.
    var query by rememberSaveable { mutableStateOf("") }

    Column(modifier = Modifier.fillMaxSize()) {
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            placeholder = { Text(stringResource(R.string.KB_SEARCH_PLACEHOLDER)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { if (query.isNotBlank()) viewModel.search(query) }),
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        )
        // The list is tagged as the search page for analytics. When the state reports it empty, it
        // shows the search-specific title and subtitle instead of pages.
        PageList(
            pageContainerForAnalytics = PageContainerForAnalytics.SEARCH_PAGE,
            pages = state.pages,
            hasMore = state.hasMore,
            isLoading = state.isLoading,
            isRefreshing = state.isRefreshing,
            isEmpty = state.isEmpty,
            onRefresh = viewModel::refreshPages,
            onLoadMore = viewModel::loadPages,
            onPageClick = onNavigateToArticle,
            emptyStateContent = {
                EmptyKnowledgeBase(Modifier.fillMaxWidth(), stringResource(R.string.KB_SEARCH_EMPTY_TITLE), stringResource(R.string.KB_SEARCH_EMPTY_SUBTITLE))
            },
        )
    }
}
