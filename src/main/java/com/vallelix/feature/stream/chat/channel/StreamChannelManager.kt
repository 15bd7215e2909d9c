package com.vallelix.feature.stream.chat.channel

import io.getstream.chat.android.models.Channel
import io.getstream.result.Result

/** Creates chat channels and changes their members. */
interface StreamChannelManager {

    /**
     * Creates a channel of [selectedUserEids] and [currentUserEid]: a group chat when [isGroupChat]
     * or more than one user is selected, a bot channel when [isBot].
     */
    suspend fun createChannel(
        selectedUserEids: Set<String>,
        currentUserEid: String,
        isGroupChat: Boolean,
        isBot: Boolean,
    ): Result<Channel>

    suspend fun addMembers(channelId: String, memberEids: Set<String>): Result<Channel>
}
