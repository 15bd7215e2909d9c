/*
 * A sealed type with two serializable cases, direct and group, each holding only a channel id.
 */
package com.vallelix.feature.stream.chat.ui.details

import kotlinx.serialization.Serializable

sealed class ChannelInfoRoute {
    @Serializable
    data class DirectChannelInfo(val channelId: String) : ChannelInfoRoute()

    @Serializable
    data class GroupChannelInfo(val channelId: String) : ChannelInfoRoute()
}
