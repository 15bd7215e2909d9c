/*
 * What ChatDetailsInteractor emits back to ChatDetailsViewModel's reducer: a member list, a
 * finished add, a picker request or a failure.
 */
package com.vallelix.feature.stream.chat.ui.details

import com.vallelix.viewmodel.rx.Result

sealed class ChatDetailsResult : Result {
    data class MembersUpdated(val members: List<String>) : ChatDetailsResult()
    data object MembersAdded : ChatDetailsResult()
    data class OpenAddMembers(val channelId: String) : ChatDetailsResult()
    data class Error(val throwable: Throwable) : ChatDetailsResult()
}
