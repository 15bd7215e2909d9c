/*
 * Lays out the thread body inside a constraint layout: a do-not-disturb banner that animates in
 * while a user name is set, the message list, and a scroll button that animates in while its flag
 * is true. The scroll flag is shared state. This code reads it, the list receives only its current
 * value, and the button receives the state itself.
 */
package com.vallelix.feature.conversations.thread

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope

import kotlinx.coroutines.CoroutineScope

@Suppress("LongParameterList", "LongMethod")
@Composable
internal fun ConstraintLayoutScope.ConstraintLayoutContent(
    dndUserName: MutableState<String?>,
    state: ConversationThreadState,
    isReadOnly: Boolean,
    lazyListState: LazyListState,
    deletedUserName: String,
    onAttachmentClick: (attachment: NetworkAttachment) -> Unit,
    onUriClick: (uri: Uri) -> Unit,
    isScrollButtonVisible: MutableState<Boolean>,
    networkEid: String,
    coroutineScope: CoroutineScope,
) {
    AnimatedVisibility(visible = dndUserName.value != null) {
        DndBannerContent(dndUserName)
    }

    // chat messages
    ContentSection(
        state = state,
        deletedUserName = deletedUserName,
        lazyListState = lazyListState,
        isReadOnly = isReadOnly,
        onAttachmentClick = onAttachmentClick,
        onUriClick = onUriClick,
        networkEid = networkEid,
        isScrollButtonVisible = isScrollButtonVisible.value
    )

    // The button gets the MutableState rather than its value because its click handler writes
    // false to it, which also hides this block.
    AnimatedVisibility(visible = isScrollButtonVisible.value) {
        ScrollToBottomButtonContent(
            scope = coroutineScope,
            lazyListState = lazyListState,
            isScrollButtonVisible = isScrollButtonVisible
        )
    }
}
