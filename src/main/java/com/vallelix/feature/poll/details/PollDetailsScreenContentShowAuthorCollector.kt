package com.vallelix.feature.poll.details

import androidx.compose.runtime.MutableState

import kotlin.Pair

import kotlinx.coroutines.flow.FlowCollector

internal class PollDetailsScreenContentShowAuthorCollector(
    private val showAuthor: MutableState<Boolean>
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        val firstVisibleItemScrollOffset = value.first
        val firstVisibleItemIndex = value.second
        // True once the first item is scrolled by more than 50, or once a later item is the first visible one.
        showAuthor.value = firstVisibleItemScrollOffset > 50
                || firstVisibleItemIndex > 0
    }
}
