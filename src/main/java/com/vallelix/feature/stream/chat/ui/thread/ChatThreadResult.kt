/*
 * Sealed set of chat thread outcomes, covering loading, errors, navigation and the start of user
 * sync.
 */
package com.vallelix.feature.stream.chat.ui.thread

import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.Result

sealed class ChatThreadResult : Result {
    data object Loading : ChatThreadResult()

    /**
     * Carries the identifier of the newly created channel.
     */
    data class ChannelCreated(val cid: String) : ChatThreadResult()

    data class Error(val throwable: Throwable) : ChatThreadResult()

    data class Navigation(val navigateTo: NavigateTo) : ChatThreadResult()

    data object UserSyncStarted : ChatThreadResult()
}
