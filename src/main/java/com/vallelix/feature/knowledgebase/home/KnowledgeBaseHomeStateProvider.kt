/*
 * Gives Compose previews a single home state: a first load in progress with no pages, so
 * loadingState resolves to Loading and the intro text shows.
 */
package com.vallelix.feature.knowledgebase.home

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.vallelix.viewmodel.rx.OneShot
import kotlin.sequences.Sequence

internal class KnowledgeBaseHomeStateProvider : PreviewParameterProvider<KnowledgeBaseHomeState> {
    /**
     * This is a getter, so every read builds a new sequence and a new state.
     */
    override val values: Sequence<KnowledgeBaseHomeState>
        get() = sequenceOf(
            KnowledgeBaseHomeState(
                isLoading = true,
                headerImageUrl = null,
                isRefreshing = false,
                hasMore = true,
                error = OneShot.empty(),
                knowledgeBasePages = listOf(),
                isEmpty = false,
                isHomeIntroTextVisible = true,
            ),
        )
}
