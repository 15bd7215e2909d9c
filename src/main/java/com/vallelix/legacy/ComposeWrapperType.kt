/*
 * Each case names one screen and carries only the ids and flags that screen needs. The composer
 * cases share a shape: an optional id of the item to edit, a recipient, and whether that recipient
 * is fixed. The detail, profile, group and channel cases each carry the one id that identifies
 * what they show.
 */
package com.vallelix.legacy

import com.vallelix.feature.compose.event.ComposeEventState
import com.vallelix.feature.files.FilesParentType
import com.vallelix.feature.profile.user.UserOrganizationsType
import java.io.Serializable

/**
 * The screen [ComposeWrapperActivity] shows, with its arguments. It travels as an intent extra,
 * so every type and field is serializable.
 */
sealed class ComposeWrapperType : Serializable {

    /**
     * Unlike the other composers, eventEid has no default, and the event type must always be
     * given.
     */
    data class EventComposer(
        val eventEid: String?,
        val recipientEid: String?,
        val isRecipientNonChangeable: Boolean,
        val composerEventType: ComposeEventState.ComposerEventType,
    ) : ComposeWrapperType()

    /**
     * A null updateEid means a new update rather than an edit. isRecipientNonChangeable keeps
     * recipientEid fixed.
     */
    data class UpdateComposer(
        val updateEid: String? = null,
        val recipientEid: String?,
        val isRecipientNonChangeable: Boolean,
    ) : ComposeWrapperType()

    data class NewsComposer(
        val newsEid: String? = null,
        val recipientEid: String?,
        val isRecipientNonChangeable: Boolean,
    ) : ComposeWrapperType()

    data class PollComposer(
        val pollEid: String? = null,
        val recipientEid: String?,
        val isRecipientNonChangeable: Boolean,
    ) : ComposeWrapperType()

    data class UpdateDetail(val updateEid: String) : ComposeWrapperType()

    data class NewsDetail(val newsEid: String) : ComposeWrapperType()

    data class EventDetail(val eventEid: String) : ComposeWrapperType()

    data class PollDetail(val pollEid: String) : ComposeWrapperType()

    /**
     * Both ids are needed: the comment the thread hangs under, and the item that comment belongs
     * to.
     */
    data class CommentsThread(val parentCommentEid: String, val parentEid: String) : ComposeWrapperType()

    data class UserProfile(val userEid: String) : ComposeWrapperType()

    data class UserProfileDetails(val userEid: String) : ComposeWrapperType()

    data object AddBio : ComposeWrapperType()

    data class UserProfileOrganizations(val userEid: String, val type: UserOrganizationsType) : ComposeWrapperType()

    /** A chat with [users]: their existing channel, or a new one. */
    data class StreamChatThreadByUsers(val users: List<String>, val isGroupChat: Boolean = false) : ComposeWrapperType()

    data class StreamDirectChannelInfo(val channelId: String) : ComposeWrapperType()

    data class StreamPinnedMessages(val channelId: String) : ComposeWrapperType()

    /**
     * Only channelId is required; messageId and parentMessageId default to null.
     */
    data class StreamChatThread(
        val channelId: String,
        val messageId: String? = null,
        val parentMessageId: String? = null,
    ) : ComposeWrapperType()

    data class StreamMediaBrowser(val channelId: String) : ComposeWrapperType()

    data class StreamFileBrowser(val channelId: String) : ComposeWrapperType()

    data class GroupProfile(val groupEid: String) : ComposeWrapperType()

    data class GroupProfileDetails(val groupEid: String) : ComposeWrapperType()

    /**
     * parentType tells what kind of owner parentEid is.
     */
    data class FilesScreen(val parentEid: String, val parentType: FilesParentType) : ComposeWrapperType()
}
