/*
 * The knowledge base's landing screen. On entering composition it logs an analytics event and asks
 * KnowledgeBaseHomeViewModel for the first page of results. The state's loadingState chooses
 * between a full-screen spinner and the page list. The list's header shows the network's header
 * image, an optional intro text and a button that opens the category navigator.
 */
package com.vallelix.feature.knowledgebase.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil3.compose.AsyncImage
import com.vallelix.feature.knowledgebase.components.LoadingIndicator
import com.vallelix.feature.knowledgebase.components.PageList
import com.vallelix.feature.knowledgebase.components.common.LoadingViewState
import com.vallelix.feature.knowledgebase.pages.PageContainerForAnalytics
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.usecase.kvi.Event
import nl.vallelix.g4sforyou.R

/**
 * The knowledge base's home: the network's header image and intro text, a button that opens the
 * category navigator, and all of the knowledge base's pages.
 */
@Composable
internal fun KnowledgeBaseHomeScreen(
    onShowKnowledgeBaseNavigator: () -> Unit,
    onNavigateToArticle: (String) -> Unit,
    analyticsWrapper: AnalyticsWrapper,
    viewModel: KnowledgeBaseHomeViewModel = hiltViewModel(),
) {
    val state by viewModel.observeUiState()

    // Keyed on Unit, so it runs each time the screen enters composition: one analytics event and a
    // load from offset 0 each time.
    LaunchedEffect(Unit) {
        analyticsWrapper.logEvent(Event.SimpleEvent("[KB] Open the knowledge base"))
        viewModel.loadPages(0)
    }

    // Unlike the category screen, which decides from isLoading and an empty list, the choice here
    // comes only from the view model's loadingState.
    when (state.loadingState) {
        LoadingViewState.Loading -> LoadingIndicator(Modifier.fillMaxSize())
        // onLoadMore passes PageList's offset to loadPages, and onRefresh goes to refreshPages.
        // Both are handled by the view model.
        LoadingViewState.Content -> PageList(
            pageContainerForAnalytics = PageContainerForAnalytics.HOME_PAGE,
            pages = state.knowledgeBasePages,
            hasMore = state.hasMore,
            isLoading = state.isLoading,
            isRefreshing = state.isRefreshing,
            isEmpty = state.isEmpty,
            onRefresh = viewModel::refreshPages,
            onLoadMore = viewModel::loadPages,
            onPageClick = onNavigateToArticle,
            headerContent = {
                HomeHeader(state.headerImageUrl, state.isHomeIntroTextVisible, onShowKnowledgeBaseNavigator)
            },
            emptyStateContent = ComposableSingletonsHomeScreenKt.lambda1041026544,
        )
    }
}

/**
 * The list header. Each part is optional except the browse button.
 */
@Composable
private fun HomeHeader(headerImageUrl: String?, isHomeIntroTextVisible: Boolean, onShowKnowledgeBaseNavigator: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // No image is shown when the URL is null. The image is cropped to a 2.8:1 box, so a
        // 360dp-wide screen gives it a height of about 129dp.
        if (headerImageUrl != null) {
            AsyncImage(
                model = headerImageUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(2.8f),
            )
        }
        // Whether the intro text shows is decided by the view model's state.
        if (isHomeIntroTextVisible) {
            Text(
                text = stringResource(R.string.KB_HOME_INTRO_TEXT),
                style = VallelixTheme.typography.textSmRegular,
                color = VallelixTheme.colorScheme.textSecondary,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp),
            )
        }
        // Opens the category navigator through the caller's callback.
        OutlinedButton(onClick = onShowKnowledgeBaseNavigator, modifier = Modifier.padding(start = 16.dp, top = 16.dp)) {
            Text(text = stringResource(R.string.KB_BROWSE_CATEGORIES))
        }
    }
}
