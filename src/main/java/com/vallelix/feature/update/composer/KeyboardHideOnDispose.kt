/*
 * Hides the software keyboard when the owning disposable effect is disposed; a null controller
 * makes dispose do nothing.
 */
package com.vallelix.feature.update.composer

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class KeyboardHideOnDispose(
    private val keyboardController: SoftwareKeyboardController?
) : DisposableEffectResult {
    override fun dispose() = keyboardController?.hide() ?: Unit
}
