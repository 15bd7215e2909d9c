/*
 * Hosts the network-wide search as a Compose view in a fragment laid over the activity's content.
 * It renders GlobalSearchViewModel's uiState: the query field, then either all results of one type
 * or the overview by type. Clicks go to the view model, and the one-shot navigateTo and error
 * values it sets are consumed in LaunchedEffects. Opening a result hands it to the activity's
 * MainViewModel and pops this fragment. Back first leaves the all-results view and then closes the
 * search.
 */
package com.vallelix.feature.search.global

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.vallelix.composable.button.NavigationBackButton
import com.vallelix.dagger.HiltFragment
import com.vallelix.feature.main.MainViewModel
import com.vallelix.feature.search.global.usecase.GlobalSearchUseCase.SearchState
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

/**
 * The search of the whole network, shown above the main screen: the user types a query and sees
 * the first results of each type, all results of a type on request, and opens one in the main
 * screen.
 */
class GlobalSearchFragment : HiltFragment() {

    /**
     * Scoped to this fragment, so its query and results last as long as the fragment does.
     */
    private val viewModel: GlobalSearchViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                VallelixTheme {
                    // Every new state recomposes the content below.
                    val state by viewModel.uiState.collectAsState()
                    // Runs again whenever a new navigateTo is set. When get yields a target, the
                    // main screen receives it and this search closes.
                    LaunchedEffect(state.navigateTo) {
                        state.navigateTo.get(state)?.let { navigateTo ->
                            // The main screen opens it (MainNavigation's external navigation) once this is closed.
                            ViewModelProvider(requireActivity())[MainViewModel::class.java].handleStreamChatNavigation(navigateTo)
                            parentFragmentManager.popBackStack()
                        }
                    }
                    // The view model sets errors when loading all results of a type fails; they
                    // are shown through ErrorHandler with this fragment's context.
                    LaunchedEffect(state.error) {
                        state.error.get(state)?.let { com.vallelix.error.ErrorHandler.handleError(requireContext(), it) }
                    }
                    // Enabled only in the all-results view, where back returns to the overview.
                    // Otherwise back pops this fragment's back-stack entry.
                    BackHandler(enabled = state.allResults != null) { viewModel.closeAllResults() }
                    GlobalSearchContent(state)
                }
            }
        }

    @Composable
    private fun GlobalSearchContent(state: GlobalSearchState) {
        // Fills the screen with an opaque background, so the activity content beneath this added
        // fragment stays hidden.
        Column(
            Modifier
                .fillMaxSize()
                .background(VallelixTheme.colorScheme.bgPrimary)
                // Takes the touches that would otherwise reach the screen below.
                .clickable(enabled = false) {}
                .systemBarsPadding()
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Same order as the BackHandler: leave the all-results view first, then close the
                // search.
                NavigationBackButton(onClick = {
                    if (state.allResults != null) viewModel.closeAllResults() else parentFragmentManager.popBackStack()
                })
                // Each keystroke goes to the view model, which stores the query and passes it to
                // GlobalSearchQueryProvider.
                TextField(
                    value = state.query,
                    onValueChange = viewModel::onQueryChange,
                    modifier = Modifier.weight(1f).padding(end = 8.dp),
                    placeholder = { Text(stringResource(R.string.GENERIC_SEARCH)) },
                    singleLine = true,
                )
            }
            val allResults = state.allResults
            // The all-results view takes precedence over the overview. Every new search state the
            // view model collects sets allResults back to null.
            when {
                allResults != null -> LazyColumn {
                    sectionHeader(allResults.type)
                    results(allResults.results)
                    // Disabled while a page loads, so taps cannot start loads side by side.
                    if (allResults.hasMore) {
                        item { MoreButton(stringResource(R.string.GLOBAL_SEARCH_SHOW_MORE), enabled = !state.isLoadingAllResults) { viewModel.loadMore() } }
                    }
                }
                else -> when (val search = state.search) {
                    SearchState.Idle -> Message(stringResource(R.string.GLOBAL_SEARCH_START))
                    is SearchState.Searching -> Row(Modifier.fillMaxWidth().padding(24.dp)) { CircularProgressIndicator() }
                    is SearchState.Failed -> Message(stringResource(R.string.GLOBAL_SEARCH_FAILED))
                    is SearchState.Loaded -> if (search.sections.isEmpty()) {
                        // A loaded search with no sections names the query in the no-results
                        // message.
                        Message(stringResource(R.string.GLOBAL_SEARCH_NO_RESULTS, search.query))
                    } else {
                        // One list holds every section: a header, its loaded results and, when
                        // more match than are loaded, a see-all button.
                        LazyColumn {
                            search.sections.forEach { section ->
                                sectionHeader(section.type)
                                results(section.results)
                                if (section.hasMore) {
                                    // The key includes the type, so each section's button differs
                                    // from the others and from header and result keys.
                                    item(key = "all-${section.type}") {
                                        // section.total is passed as the format argument of the
                                        // button text.
                                        MoreButton(stringResource(R.string.GLOBAL_SEARCH_SEE_ALL, section.total), enabled = !state.isLoadingAllResults) {
                                            // Switches to the all-results view of that type once
                                            // the view model's page load succeeds.
                                            viewModel.showAllResults(section.type)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun LazyListScope.sectionHeader(type: GlobalSearchType) {
        // The type in the key keeps each section's header unique in the shared list.
        item(key = "header-$type") {
            Text(
                text = stringResource(sectionTitle(type)),
                style = VallelixTheme.typography.textSmSemibold,
                color = VallelixTheme.colorScheme.textSecondary,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 4.dp),
            )
        }
    }

    private fun LazyListScope.results(results: List<GlobalSearchResultUiModel>) {
        // Keys join type and eid, so the same eid in two sections still gives distinct items.
        items(results, key = { "${it.type}-${it.eid}" }) { result ->
            Column(
                Modifier
                    .fillMaxWidth()
                    .clickable { viewModel.openResult(result) }
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                Text(text = result.title, style = VallelixTheme.typography.textMdRegular, color = VallelixTheme.colorScheme.textPrimary)
                // No second line when the subtitle is null; the mapper already turns blank
                // subtitles into null.
                result.subtitle?.let {
                    Text(text = it, style = VallelixTheme.typography.textSmRegular, color = VallelixTheme.colorScheme.textSecondary, maxLines = 2)
                }
            }
        }
    }

    @Composable
    private fun MoreButton(text: String, enabled: Boolean, onClick: () -> Unit) {
        TextButton(onClick = onClick, enabled = enabled, modifier = Modifier.padding(horizontal = 8.dp)) { Text(text) }
    }

    @Composable
    private fun Message(text: String) {
        Text(
            text = text,
            style = VallelixTheme.typography.textMdRegular,
            color = VallelixTheme.colorScheme.textSecondary,
            modifier = Modifier.padding(24.dp),
        )
    }

    /**
     * The when covers every GlobalSearchType, so a new type does not compile until it has a title.
     */
    private fun sectionTitle(type: GlobalSearchType): Int = when (type) {
        GlobalSearchType.USER -> R.string.GLOBAL_SEARCH_USERS
        GlobalSearchType.GROUP -> R.string.GLOBAL_SEARCH_GROUPS
        GlobalSearchType.MESSAGE -> R.string.GLOBAL_SEARCH_POSTS
        GlobalSearchType.FILE -> R.string.GLOBAL_SEARCH_FILES
        GlobalSearchType.PAGE -> R.string.GLOBAL_SEARCH_PAGES
    }

    companion object {
        /** Opens the search above what [activity] shows; back closes it. */
        fun show(activity: FragmentActivity) {
            // Added over android.R.id.content rather than replacing it, so the main screen stays
            // beneath. The back-stack entry lets back or popBackStack remove it.
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, GlobalSearchFragment())
                .addToBackStack(GlobalSearchFragment::class.java.simpleName)
                .commit()
        }
    }
}
