/*
 * Wraps a read-status icon call in an object of the composable function type, capturing its
 * arguments so it can be passed around as a slot.
 */
package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.getstream.chat.android.compose.ui.components.channels.MessageReadStatusIcon
import io.getstream.chat.android.models.Message

internal class StreamChatComponentFactoryMessageFooterStatusIndicator2(
    private val message: Message,
    private val isMessageRead: Boolean,
    private val clickableModifier: Modifier,
    private val readCount: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Calling invoke draws MessageReadStatusIcon with the values captured at construction.
        MessageReadStatusIcon(message, isMessageRead, clickableModifier, readCount = readCount)
    }
}
