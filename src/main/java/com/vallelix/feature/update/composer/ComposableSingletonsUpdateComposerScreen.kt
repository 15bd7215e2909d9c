/*
 * Holds a composable lambda that renders UpdateComposerScreenContent with mock composer state, an
 * empty string and a remembered action handler that ignores every action.
 */
package com.vallelix.feature.update.composer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vallelix.composable.composer.ComposerUiMocks
import com.vallelix.util.uiactions.UiAction

internal object ComposableSingletonsUpdateComposerScreenKt {
    internal val lambda406352217: @Composable () -> Unit = {
        UpdateComposerScreenContent(
            ComposerUiMocks.createComposeState(),
            "",
            remember { { _: UiAction -> } }
        )
    }
}
