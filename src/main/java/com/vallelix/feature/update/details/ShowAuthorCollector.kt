/*
 * Turns each emitted integer pair into a Boolean and writes it to the Compose state passed in.
 */
package com.vallelix.feature.update.details

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class ShowAuthorCollector(
    private val showAuthorState: MutableState<Boolean>
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(
        value: Pair<Int, Int>
    ) {
        val (first, second) = value
        // True when first exceeds 50 or second is positive: (30, 1) gives true, (50, 0) gives
        // false.
        showAuthorState.value = first > 50 || second > 0
    }
}
