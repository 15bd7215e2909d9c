/*
 * Wraps a message's footer so that nested content can open a bottom sheet listing who read the
 * message. It supplies a handler through LocalOnReadByClickHandler that sets a remembered flag.
 * The sheet is composed while that flag is true and the reader list is non-empty.
 */
package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.vallelix.feature.stream.chat.utils.compositionlocal.LocalOnReadByClickHandler
import io.getstream.chat.android.ui.common.state.messages.list.MessageItemState

@Composable
fun MessageFooterWrapper(
    messageItem: MessageItemState,
    content: @Composable (MessageItemState) -> Unit,
) {
    // The flag is keyed on the message id, so it resets to false when this slot starts showing a
    // different message.
    val (showBottomSheet, setShowBottomSheet) = remember(messageItem.message.id) {
        mutableStateOf(false)
    }
    CompositionLocalProvider(
        LocalOnReadByClickHandler provides { setShowBottomSheet(true) },
    ) {
        content(messageItem)
    }
    // If the reader list is empty, no sheet is shown even after the handler has set the flag.
    if (showBottomSheet && messageItem.messageReadBy.isNotEmpty()) {
        ReadByUsersBottomSheet(
            readers = messageItem.messageReadBy,
            onDismiss = {
                setShowBottomSheet(false)
            },
        )
    }
}
