/*
 * The requests the channel info screen sends to ChatDetailsInteractor, each carrying the id of the
 * channel it applies to.
 */
package com.vallelix.feature.stream.chat.ui.details

import com.vallelix.viewmodel.rx.Action

sealed class ChatDetailsAction : Action {
    data class SubscribeToMembers(val channelId: String) : ChatDetailsAction()
    data class AddMembers(val channelId: String, val memberEids: Set<String>) : ChatDetailsAction()
    data class OpenAddMembers(val channelId: String) : ChatDetailsAction()
}
