/*
 * Renders the page held in CustomPageViewModel's state. Each distinct request is passed to the
 * view model once. Link taps go back to the view model, which answers with a navigation target
 * that this composable opens through the legacy navigation helper. Until the page is in state,
 * only a loading indicator or nothing is shown. After that a scrolling column shows the header
 * image, the title, the translate button when translation is available, and the HTML body.
 */
package com.vallelix.ui.activities.custompage

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil3.compose.AsyncImage
import com.vallelix.feature.knowledgebase.components.LoadingIndicator
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.helpers.NavigationHelpers
import nl.vallelix.g4sforyou.R

/**
 * A page: its header image, title and body (HTML; a tapped link opens where the app's link
 * handling sends it), and, where the page can be translated, the button that translates it or
 * shows the original again.
 */
@Composable
fun CustomPageScreen(
    pageRequest: PageRequest,
    modifier: Modifier = Modifier,
    viewModel: CustomPageViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val analyticsWrapper = LocalAnalyticsWrapper.current
    val state by viewModel.observeUiState()

    // Keyed on pageRequest, so a new request re-initialises but recomposition does not.
    LaunchedEffect(pageRequest) { viewModel.init(pageRequest) }
    LaunchedEffect(state.navigateTo) {
        // Runs whenever navigateTo changes, and opens any target it yields with this context and
        // the analytics wrapper.
        state.navigateTo.get(state)?.let { NavigationHelpers.handleNavigateToLegacy(context, it, analyticsWrapper) }
    }

    val page = state.page
    if (page == null) {
        // With no page and no loading, for example after a failed load, nothing is drawn; errors
        // are not shown here.
        if (state.isLoading) LoadingIndicator(modifier.fillMaxSize())
        return
    }
    Column(modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // The header image appears only when the page has a URL, cropped to fill a 2.8:1 strip.
        page.headerImageUrl?.let { url ->
            AsyncImage(
                model = url,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(2.8f),
            )
        }
        Text(
            text = page.title,
            style = VallelixTheme.typography.displayXsBold,
            color = VallelixTheme.colorScheme.textPrimary,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp),
        )
        // The button exists only where the view model marks translation available. Its label
        // follows isTranslationActive, so a translated page offers its original.
        if (state.pageTranslationAvailable) {
            TextButton(
                onClick = { viewModel.onTranslateClick(page.translationState, state.hasAutoTranslation) },
                modifier = Modifier.padding(horizontal = 8.dp),
            ) {
                Text(stringResource(if (page.isTranslationActive) R.string.KB_PAGE_SHOW_ORIGINAL else R.string.KB_PAGE_TRANSLATE))
            }
        }
        // The body is parsed as HTML. Only URL links are sent to the view model, and other link
        // annotations are ignored.
        Text(
            text = AnnotatedString.fromHtml(
                page.body,
                linkInteractionListener = { link -> (link as? LinkAnnotation.Url)?.let { viewModel.onLinkClicked(it.url) } },
            ),
            style = VallelixTheme.typography.textMdRegular,
            color = VallelixTheme.colorScheme.textPrimary,
            modifier = Modifier.padding(16.dp),
        )
    }
}
