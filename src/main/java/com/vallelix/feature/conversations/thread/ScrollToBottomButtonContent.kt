/*
 * Wires the scroll button so that a click hides it and animates the list to index 0.
 */
package com.vallelix.feature.conversations.thread

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.vallelix.ui.compose.ScrollToBottomButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun AnimatedVisibilityScope.ScrollToBottomButtonContent(
    scope: CoroutineScope,
    lazyListState: LazyListState,
    isScrollButtonVisible: MutableState<Boolean>,
) {
    // Keyed on scope and list state, so recomposition reuses the same lambda.
    val onClick = remember<() -> Unit>(scope, lazyListState) {
        {
            // Cleared before launching, so the button starts hiding at once rather than after the
            // scroll ends.
            isScrollButtonVisible.value = false
            scope.launch { lazyListState.animateScrollToItem(0) }
        }
    }

    ScrollToBottomButton(onClick)
}
