/*
 * A bottom sheet that browses the knowledge base's categories. It reads the flat category list
 * from the shared view model and builds two levels from parentEid: with no selected parent it
 * lists top-level categories, and with one it lists that parent's children. Every tap only calls
 * back to the caller, which decides where to navigate and whether to keep selectedParentCategory.
 */
package com.vallelix.feature.knowledgebase.category.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.feature.knowledgebase.common.KnowledgebaseSharedViewModel
import com.vallelix.module.data.model.api.response.KnowledgeBaseCategoriesResponse.Embedded.KnowledgeBaseCategory
import com.vallelix.ui.compose.theme.VallelixTheme
import kotlinx.coroutines.CoroutineScope
import nl.vallelix.g4sforyou.R

/**
 * The knowledge base's categories in a bottom sheet. At the top level: the knowledge base's home
 * and the top-level categories (one with subcategories opens them here, one without opens its
 * pages); under [selectedParentCategory]: back to all categories, all pages of the parent, and
 * its subcategories. [onDismissRequest] says whether the chosen parent is to be forgotten.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KnowledgeBaseNavigatorScreen(
    lazyListState: LazyListState,
    selectedParentCategory: KnowledgeBaseCategory?,
    bottomSheetState: SheetState,
    @Suppress("UNUSED_PARAMETER") coroutineScope: CoroutineScope,
    onDismissRequest: (clearSelectedParentCategory: Boolean) -> Unit,
    onNavigateHomeSubcategories: () -> Unit,
    onNavigateParentSubcategories: (category: KnowledgeBaseCategory, clearSelectedParentCategory: Boolean) -> Unit,
    onNavigateToSubcategoryContent: (category: KnowledgeBaseCategory) -> Unit,
    onShowAllCategoriesTapped: () -> Unit,
) {
    // Obtained from the current LocalViewModelStoreOwner. Only its categories are read here; the
    // selected parent and the list state come in as parameters.
    val sharedViewModel: KnowledgebaseSharedViewModel = hiltViewModel<KnowledgebaseSharedViewModel>()
    val state by sharedViewModel.observeUiState()
    val categories = state.categories

    // Dismissing by swipe or by tapping outside passes false, so the chosen parent is kept for the
    // next time the sheet opens.
    ModalBottomSheet(
        onDismissRequest = { onDismissRequest(false) },
        sheetState = bottomSheetState,
    ) {
        LazyColumn(state = lazyListState, modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
            if (selectedParentCategory == null) {
                item { NavigatorRow(stringResource(R.string.KB_NAVIGATOR_HOME), VallelixTheme.typography.textMdSemibold, onNavigateHomeSubcategories) }
                // Top-level categories are those with no parentEid. Keying on eid keeps each row's
                // identity when the list changes.
                items(categories.filter { it.parentEid == null }, key = { it.eid }) { category ->
                    val hasSubcategories = categories.any { it.parentEid == category.eid }
                    // hasSubcategories scans the whole list for a child. For example, category A
                    // with a child B yields false, so the parent is kept and the sheet can show B.
                    // Category C with no children yields true, so the parent is cleared while C's
                    // pages open.
                    NavigatorRow(category.name.orEmpty(), VallelixTheme.typography.textMdRegular) {
                        onNavigateParentSubcategories(category, !hasSubcategories)
                    }
                }
            } else {
                // Leads back to the top level, with its handling left to the caller.
                item { NavigatorRow(stringResource(R.string.KB_NAVIGATOR_ALL_CATEGORIES), VallelixTheme.typography.textSmMedium, onShowAllCategoriesTapped) }
                item {
                    // This row opens every page of the parent and always asks to clear the
                    // selected parent, because there is nothing further to drill into.
                    NavigatorRow(
                        stringResource(R.string.KB_NAVIGATOR_ALL_IN_CATEGORY, selectedParentCategory.name.orEmpty()),
                        VallelixTheme.typography.textMdSemibold,
                    ) { onNavigateParentSubcategories(selectedParentCategory, true) }
                }
                // Lists only the direct children of the selected parent. A tap opens that
                // subcategory's pages rather than going one level deeper.
                items(categories.filter { it.parentEid == selectedParentCategory.eid }, key = { it.eid }) { category ->
                    NavigatorRow(category.name.orEmpty(), VallelixTheme.typography.textMdRegular) { onNavigateToSubcategoryContent(category) }
                }
            }
        }
    }
}

/**
 * One full-width row of the sheet. Because padding comes after clickable in the modifier chain,
 * the padded area is part of the touch target.
 */
@Composable
private fun NavigatorRow(text: String, style: TextStyle, onClick: () -> Unit) {
    Text(
        text = text,
        style = style,
        color = VallelixTheme.colorScheme.textPrimary,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 24.dp, vertical = 14.dp),
    )
}
