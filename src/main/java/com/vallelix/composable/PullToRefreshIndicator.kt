/*
 * Draws the Material pull-to-refresh indicator in theme colours, pinned to the top centre of an
 * enclosing Box. It comes in two forms: an extension on the Box's scope, and a plain function that
 * takes the scope as an argument and hands the work to the extension.
 */
package com.vallelix.composable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.vallelix.ui.compose.theme.VallelixTheme

@Composable
fun BoxScope.PullToRefreshIndicator(state: PullToRefreshState, isRefreshing: Boolean) {
    // Modifier.align is only reachable inside BoxScope, which is why the main form is a BoxScope
    // extension.
    PullToRefreshDefaults.Indicator(
        state = state,
        isRefreshing = isRefreshing,
        modifier = Modifier.align(Alignment.TopCenter),
        containerColor = VallelixTheme.colorScheme.bgPrimaryAlt,
        color = VallelixTheme.colorScheme.utilityBrandPrimary500,
    )
}

/** The same indicator for callers that hand their Box's scope over as an argument. */
@JvmName("PullToRefreshIndicatorInBox")
@Composable
fun PullToRefreshIndicator(boxScope: BoxScope, state: PullToRefreshState, isRefreshing: Boolean) {
    // Inside with, the call has no boxScope argument, so it resolves to the extension rather than
    // back to this function. On the JVM both forms compile to the same parameter list, so the
    // JvmName keeps the two signatures distinct.
    with(boxScope) { PullToRefreshIndicator(state = state, isRefreshing = isRefreshing) }
}
