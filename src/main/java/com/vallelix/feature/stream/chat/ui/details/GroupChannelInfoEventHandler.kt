/*
 * Routes channel info view events by kind. Errors are shown through the activity, modal events are
 * ignored, and navigation events are passed on with this handler's channelId and onNavigateTo.
 */
package com.vallelix.feature.stream.chat.ui.details

import androidx.appcompat.app.AppCompatActivity

import io.getstream.chat.android.ui.common.feature.channel.info.ChannelInfoViewEvent

internal class GroupChannelInfoEventHandler(
    private val activity: AppCompatActivity,
    private val channelId: String,
    private val onNavigateTo: (Destination) -> Unit,
) {

    suspend operator fun invoke(event: ChannelInfoViewEvent) = when (event) {
        is ChannelInfoViewEvent.Error -> activity.showError(event)
        // Modal events need no handling here.
        is ChannelInfoViewEvent.Modal -> Unit
        is ChannelInfoViewEvent.Navigation -> event.onNavigationEvent(
            channelId = channelId,
            onNavigateTo = onNavigateTo,
        )
    }
}
