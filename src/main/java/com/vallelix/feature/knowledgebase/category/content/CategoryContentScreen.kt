/*
 * Shows the pages of one knowledge-base category with a header holding the category's name and a
 * browse button. The page list comes from KnowledgeBasePagesViewModel, which showCategory points
 * at the category. The category's name comes from the shared view model's categories. Every
 * navigation is passed up through the callbacks.
 */
package com.vallelix.feature.knowledgebase.category.content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.feature.knowledgebase.common.KnowledgebaseSharedViewModel
import com.vallelix.feature.knowledgebase.components.EmptyKnowledgeBase
import com.vallelix.feature.knowledgebase.components.LoadingIndicator
import com.vallelix.feature.knowledgebase.components.PageList
import com.vallelix.feature.knowledgebase.pages.KnowledgeBasePagesViewModel
import com.vallelix.feature.knowledgebase.pages.PageContainerForAnalytics
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

/** The pages of the category [categoryEid] under its name, with a button that opens the category navigator. */
@Composable
fun CategoryContentScreen(
    categoryEid: String,
    onShowKnowledgeBaseNavigator: () -> Unit,
    onNavigateToContent: (String) -> Unit,
    viewModel: KnowledgeBasePagesViewModel = hiltViewModel(),
) {
    val state by viewModel.observeUiState()
    // The categories come from the view model the fragment shares with its navigator (see KnowledgeBaseFragment).
    val sharedViewModel: KnowledgebaseSharedViewModel = hiltViewModel(LocalView.current.findFragment<Fragment>())
    // Recomposes whenever the shared category list changes, for example once the categories
    // arrive.
    val sharedState by sharedViewModel.observeUiState()
    // Null while the categories are not loaded yet or when no category has this eid, in which case
    // the title shows an empty string.
    val category = sharedState.categories.firstOrNull { it.eid == categoryEid }

    // Keyed on categoryEid, so it runs again when the route's category changes. showCategory
    // stores the eid in the delegate and posts a load from offset 0.
    LaunchedEffect(categoryEid) { viewModel.showCategory(categoryEid) }

    // The full-screen spinner appears only while the list is empty. A load-more or a reload that
    // still has pages keeps the list on screen and relies on PageList's own isLoading.
    if (state.isLoading && state.pages.isEmpty()) {
        LoadingIndicator(Modifier.fillMaxSize())
        return
    }
    // onLoadMore is bound to loadPages(offset), so the offset PageList passes becomes the
    // LoadPages offset. onRefresh posts a load from 0 with isRefreshing set, and isEmpty comes
    // from the last loaded result.
    PageList(
        pageContainerForAnalytics = PageContainerForAnalytics.CATEGORY_PAGE,
        pages = state.pages,
        hasMore = state.hasMore,
        isLoading = state.isLoading,
        isRefreshing = state.isRefreshing,
        isEmpty = state.isEmpty,
        onRefresh = viewModel::refreshPages,
        onLoadMore = viewModel::loadPages,
        onPageClick = onNavigateToContent,
        headerContent = {
            Column(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 16.dp)) {
                Text(
                    text = category?.name.orEmpty(),
                    style = VallelixTheme.typography.textXlSemibold,
                    color = VallelixTheme.colorScheme.textPrimary,
                )
                // Opens the category navigator sheet, whose display and state are handled by the
                // caller.
                OutlinedButton(onClick = onShowKnowledgeBaseNavigator, modifier = Modifier.padding(top = 8.dp)) {
                    Text(text = stringResource(R.string.KB_BROWSE_CATEGORIES))
                }
            }
        },
        emptyStateContent = {
            EmptyKnowledgeBase(Modifier.fillMaxWidth(), stringResource(R.string.KB_EMPTY_STATE_TITLE), stringResource(R.string.KB_EMPTY_CATEGORY_SUBTITLE))
        },
    )
}
