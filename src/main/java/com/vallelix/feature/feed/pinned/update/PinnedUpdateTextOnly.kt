package com.vallelix.feature.feed.pinned.update

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.vallelix.composable.Body
import com.vallelix.extensions.translationIndicator
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.pinning.PinnedUpdateUiModel
import com.vallelix.util.annotation.ThemePreview

/**
 * A "text only" pinned update that contains only content and despite the original
 * update could contain images or video they will be ignored.
 */
@Composable
fun PinnedUpdateTextOnly(
    modifier: Modifier,
    update: PinnedUpdateUiModel,
    onClick: (PinnedUpdateUiModel) -> Unit = {}
) {
    // Every click target in the body opens the whole update.
    Body(
        modifier.translationIndicator(update),
        update,
        isExpandable = false,
        onBodyClick = { onClick(update) },
        onUserClick = { onClick(update) },
        onUrlClick = { onClick(update) },
    )
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        // onClick keeps its default no-op, so taps on the body, mentions or links do nothing in
        // this preview.
        PinnedUpdateTextOnly(
            modifier = Modifier,
            update = PinnedUpdateMock.textOnly,
        )
    }
}
