// Stand-in for Stream Chat for Android's channel extensions (io.getstream.chat.android.client.extensions),
// which no registry serves.
package io.getstream.chat.android.client.extensions

import io.getstream.chat.android.models.Channel

/** Whether the connected user pinned the channel. */
public val Channel.isPinned: Boolean get() = pinnedAt != null
