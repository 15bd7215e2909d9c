package com.vallelix.feature.news.details

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class NewsDetailsScreenContentShowAuthorCollector internal constructor(
    private val showAuthor: MutableState<Boolean>,
) : FlowCollector<Pair<Int, Int>> {

    // Shows the author once the content is scrolled away from the top
    override suspend fun emit(
        value: Pair<Int, Int>
    ) {
        // True when the first value exceeds 50 or the second is positive, so (30, 1) shows and
        // (50, 0) hides.
        showAuthor.value = value.first > 50 || value.second > 0
    }
}
