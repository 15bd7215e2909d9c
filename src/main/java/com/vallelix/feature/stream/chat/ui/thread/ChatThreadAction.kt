/*
 * Sealed set of chat thread inputs: a user list with a group flag, or a clicked message link.
 */
package com.vallelix.feature.stream.chat.ui.thread

import com.vallelix.viewmodel.rx.Action

sealed class ChatThreadAction : Action {
    data class InitWithUsers(val users: List<String>, val isGroupChat: Boolean) : ChatThreadAction()

    data class HandleMessageLinkClick(val url: String) : ChatThreadAction()
}
