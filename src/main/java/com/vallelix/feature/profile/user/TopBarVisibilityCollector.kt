/*
 * Converts each (offset, index) scroll pair into a 0–1 top-bar visibility fraction, using header
 * height written elsewhere.
 */
package com.vallelix.feature.profile.user

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.flow.FlowCollector

internal class TopBarVisibilityCollector<T>(
    private val profileHeaderHeight: MutableFloatState,
    private val topBarVisibilityProgress: MutableFloatState
) : FlowCollector<Pair<Int, Int>> {

    override suspend fun emit(value: Pair<Int, Int>) {
        val (offset, index) = value

        // The top bar becomes fully visible after scrolling 30% of the header height
        topBarVisibilityProgress.floatValue = if (index == 0 && profileHeaderHeight.floatValue > 0) {
            // Example: a 200px header gives a 60px threshold, so offset 30 yields 0.5 and offset
            // 90 is clamped to 1.
            offset / (profileHeaderHeight.floatValue * 0.3f)
        } else {
            // Past the first item, or before the header is measured (height 0), the bar is fully
            // shown.
            1f
        }.coerceIn(0f..1f)
    }
}
