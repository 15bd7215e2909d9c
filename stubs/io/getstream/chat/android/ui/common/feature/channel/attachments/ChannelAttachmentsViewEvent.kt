// Stand-in for Stream Chat for Android's ChannelAttachmentsViewEvent
// (io.getstream.chat.android.ui.common.feature.channel.attachments), which no registry serves.
package io.getstream.chat.android.ui.common.feature.channel.attachments

public sealed interface ChannelAttachmentsViewEvent {
    /** The next page of attachments could not be loaded. */
    public data object LoadMoreError : ChannelAttachmentsViewEvent
}
