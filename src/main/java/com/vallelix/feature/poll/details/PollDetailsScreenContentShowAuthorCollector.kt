package com.vallelix.feature.poll.details

import androidx.compose.runtime.MutableState

import kotlin.Pair

import kotlinx.coroutines.flow.FlowCollector

internal class PollDetailsScreenContentShowAuthorCollector(
    private val showAuthor: MutableState<Boolean>
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        val firstVisibleItemIndex = value.first
        val firstVisibleItemScrollOffset = value.second
        // True on any scroll offset, or when the first visible index exceeds 50.
        showAuthor.value = firstVisibleItemIndex > 50
                || firstVisibleItemScrollOffset > 0
    }
}
