package com.vallelix.util.ui.compose

import androidx.compose.animation.core.animate
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Where a collapsing header and the list below it are, in pixels. The header is
 * [collapsibleTopBarHeightPx] high and moves up until only [nonCollapsibleTopBarHeightPx] of it
 * is left; the list starts right below it.
 */
@Stable
class CollapsingTopBarScrollConnectionState(
    collapsibleTopBarHeightPx: Float,
    nonCollapsibleTopBarHeightPx: Float,
    enabled: Boolean,
) {
    var collapsibleTopBarHeightPx by mutableFloatStateOf(collapsibleTopBarHeightPx)
    var nonCollapsibleTopBarHeightPx by mutableFloatStateOf(nonCollapsibleTopBarHeightPx)

    /** Whether the header may also be scrolled by dragging the header itself. */
    var isHeaderUserScrollEnabled: Boolean = enabled
        internal set

    private var headerOffsetPx by mutableFloatStateOf(0f)

    /** How far the header can move up. */
    val maxCollapsePx: Float
        get() = (collapsibleTopBarHeightPx - nonCollapsibleTopBarHeightPx).coerceAtLeast(0f)

    /** The header's offset from its place: 0 when shown in full, -[maxCollapsePx] when collapsed. */
    val headerYOffsetPx: Float
        get() = headerOffsetPx.coerceIn(-maxCollapsePx, 0f)

    /** Where the list starts: right below the header as it is moved. */
    val scrollableListYOffsetPx: Float
        get() = collapsibleTopBarHeightPx + headerYOffsetPx

    /** 0 while the header is shown in full, 1 once it is collapsed: how far the top bar shows. */
    val topBarVisibilityProgress: Float
        get() = if (maxCollapsePx > 0f) (-headerYOffsetPx / maxCollapsePx).coerceIn(0f, 1f) else 0f

    /** Moves the header by [delta] px within its range; returns how much it moved. */
    internal fun moveHeaderBy(delta: Float): Float {
        val current = headerYOffsetPx
        val new = (current + delta).coerceIn(-maxCollapsePx, 0f)
        headerOffsetPx = new
        return new - current
    }

    internal fun setHeaderOffset(offsetPx: Float) {
        headerOffsetPx = offsetPx.coerceIn(-maxCollapsePx, 0f)
    }
}

/**
 * The state of a collapsing header, kept across recompositions; the heights follow the latest
 * measured values.
 */
@Composable
fun rememberCollapsingTopBarScrollConnectionState(
    collapsibleTopBarHeightPx: Float,
    nonCollapsibleTopBarHeightPx: Float = 0f,
    enabled: Boolean = true,
): CollapsingTopBarScrollConnectionState {
    val state = remember {
        CollapsingTopBarScrollConnectionState(collapsibleTopBarHeightPx, nonCollapsibleTopBarHeightPx, enabled)
    }
    state.collapsibleTopBarHeightPx = collapsibleTopBarHeightPx
    state.nonCollapsibleTopBarHeightPx = nonCollapsibleTopBarHeightPx
    state.isHeaderUserScrollEnabled = enabled
    return state
}

/**
 * Collapses the header before the list scrolls up, and brings it back once the list is scrolled
 * back to its top. A header taller than its room ([headerScrollState]) scrolls its own content
 * after it has collapsed. After a fling the header settles fully shown or fully collapsed.
 */
class CollapsingTopBarScrollConnection(
    private val state: CollapsingTopBarScrollConnectionState,
    private val headerScrollState: ScrollState? = null,
    private val coroutineScope: CoroutineScope,
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (available.y >= 0f) return Offset.Zero
        // Scrolling up: the header goes first, then the header's own content.
        var consumed = state.moveHeaderBy(available.y)
        val remaining = available.y - consumed
        if (remaining < 0f && headerScrollState != null) {
            consumed -= headerScrollState.dispatchRawDelta(-remaining)
        }
        return Offset(0f, consumed)
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        if (available.y <= 0f) return Offset.Zero
        // The list is back at its top: the header's content scrolls back, then the header shows.
        var used = 0f
        if (headerScrollState != null) {
            used -= headerScrollState.dispatchRawDelta(-available.y)
        }
        used += state.moveHeaderBy(available.y - used)
        return Offset(0f, used)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val offset = state.headerYOffsetPx
        val maxCollapse = state.maxCollapsePx
        if (offset < 0f && offset > -maxCollapse) {
            val target = if (offset > -maxCollapse / 2) 0f else -maxCollapse
            coroutineScope.launch {
                animate(initialValue = offset, targetValue = target) { value, _ ->
                    state.setHeaderOffset(value)
                }
            }
        }
        return Velocity.Zero
    }
}
