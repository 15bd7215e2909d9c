/*
 * Renders CreateChatTopBar with an empty trailing lambda, so its callback does nothing.
 */
package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.runtime.Composable

@Composable
internal fun CreateChatTopBarLambda() {
    CreateChatTopBar {}
}
