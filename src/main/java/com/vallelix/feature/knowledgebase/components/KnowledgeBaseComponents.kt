/*
 * Building blocks shared by the knowledge-base screens. These are a centered empty-state message,
 * a centered spinner, and an AnalyticsWrapper extension that logs a page opening. The analytics
 * extension joins the page's eid and category with the analytics name of the screen it was opened
 * from.
 */
package com.vallelix.feature.knowledgebase.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vallelix.feature.knowledgebase.pages.PageContainerForAnalytics
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.CustomPageTileUiModel
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.usecase.kvi.Event

/** What a knowledge-base list shows when it has no pages: a [title] over a [subtitle]. */
@Composable
fun EmptyKnowledgeBase(modifier: Modifier, title: String, subtitle: String) {
    // The padding is added after the caller's modifier. spacedBy with CenterVertically keeps the
    // two texts 8dp apart and centers them as a group.
    Column(
        modifier = modifier.padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = title, style = VallelixTheme.typography.textLgSemibold, color = VallelixTheme.colorScheme.textPrimary, textAlign = TextAlign.Center)
        Text(text = subtitle, style = VallelixTheme.typography.textSmRegular, color = VallelixTheme.colorScheme.textSecondary, textAlign = TextAlign.Center)
    }
}

/** A spinner in the middle of [modifier]'s space. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    // The spinner is centered in whatever size the caller's modifier gives, for example
    // fillMaxSize for a full-screen loader.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** Logs that [page] was opened from the knowledge-base screen [container]. */
fun AnalyticsWrapper.trackCustomPageOpened(container: PageContainerForAnalytics, page: CustomPageTileUiModel) {
    // For example, a page opened from HOME_PAGE logs "Opened from" = "Home". "Category" is null
    // when the page has no category.
    logEvent(
        Event.SimpleEvent(
            "[KB] Open a page",
            mapOf("Page" to page.eid, "Opened from" to container.analyticsName, "Category" to page.category?.eid),
        )
    )
}
