/*
 * Draws the comment thread's pull-to-refresh indicator by forwarding the BoxScope, the
 * PullToRefreshState and the isRefreshing flag to PullToRefreshIndicator.
 */
package com.vallelix.feature.comment.thread

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.vallelix.composable.PullToRefreshIndicator
import kotlin.jvm.functions.Function3

internal class PullToRefreshIndicatorContent(
    private val pullToRefreshState: PullToRefreshState,
    private val isRefreshing: Boolean,
) : Function3<BoxScope, Composer, Int, Unit> {

    override fun invoke(pullToRefreshBox: BoxScope, `$composer`: Composer, `$changed`: Int) {
        var `$dirty` = `$changed`
        // Records whether the BoxScope changed when the caller left that unknown, so the skip
        // check and the bits forwarded below agree.
        if (`$changed` and 0b0110 == 0) `$dirty` = `$dirty` or if (`$composer`.changed(pullToRefreshBox)) 0b0100 else 0b0010
        if (`$dirty` and 0b10011 == 0b10010 && `$composer`.skipping) return `$composer`.skipToGroupEnd()
        if (isTraceInProgress()) traceEventStart(
            -1483303522,
            `$dirty`,
            -1,
            "com.vallelix.feature.comment.thread.CommentsThreadContent.<anonymous>.<anonymous> (CommentsThreadScreen.kt:242)",
        )
        // Only the scope's change bits are passed on. The state and the flag are fixed vals of
        // this object, so showing a new isRefreshing value needs a new instance of this class.
        PullToRefreshIndicator(
            pullToRefreshBox = pullToRefreshBox,
            pullToRefreshState = pullToRefreshState,
            isRefreshing = isRefreshing,
            composer = `$composer`,
            `$changed` = `$dirty` and 0b1110,
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
