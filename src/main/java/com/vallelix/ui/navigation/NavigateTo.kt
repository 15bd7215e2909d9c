package com.vallelix.ui.navigation

import com.vallelix.feature.compose.event.ComposeEventState
import com.vallelix.feature.files.FilesParentType
import com.vallelix.feature.profile.user.UserOrganizationsType
import com.vallelix.module.data.model.domain.FileModel
import com.vallelix.module.data.model.domain.MessageModel

/**
 * A place the user asks to go to. Screens hand these to their host, which opens a compose
 * destination, another activity or an outside app for it.
 */
sealed class NavigateTo

/** Older name of a navigation target, kept for the screens that take one. */
typealias NavigationCommand = NavigateTo

/** Older name of a navigation target, kept for the screens that take one. */
typealias Screen = NavigateTo

/** Leave the current screen. */
data object CloseScreen : NavigateTo()

/** The feed tab of the main screen. */
data object Feed : NavigateTo()

data object NavigateToAlertsList : NavigateTo()

data object NavigateToConversationsList : NavigateTo()

data object NavigateToAddBio : NavigateTo()

data object NavigateToGlobalSearch : NavigateTo()

data object NavigateToJourneyCenter : NavigateTo()

/** The network's people (PeopleActivity). */
data object NavigateToPeople : NavigateTo()

data object NavigateToPreferencesSettings : NavigateTo()

data object NavigateToStreamChatUserSelection : NavigateTo()

data object NavigateToStreamGroupChatUserSelection : NavigateTo()

/** The network the user tapped a link of is another one, to be joined first. */
data class JoinNetwork(val networkEid: String) : NavigateTo()

data class NavigateToUser(
    val userEid: String,
    val isProfileRedesignEnabled: Boolean,
) : NavigateTo()

data class NavigateToGroup(
    val groupEid: String,
    val isGroupProfileRedesignEnabled: Boolean,
) : NavigateTo()

data class NavigateToProfileDetails(val userEid: String) : NavigateTo()

data class NavigateToGroupProfileDetails(val groupEid: String) : NavigateTo()

data class NavigateToUserProfileOrganizations(
    val userEid: String,
    val type: UserOrganizationsType,
) : NavigateTo()

data class NavigateToCommentThread(
    val commentEid: String,
    val postEid: String,
    val openKeyboard: Boolean,
    val authorEid: String? = null,
    val authorName: String? = null,
) : NavigateTo()

data class NavigateToBrowser(val url: String) : NavigateTo()

/** The knowledge base, at the category [categoryEid] when given. */
data class NavigateToKnowledgeBase(val categoryEid: String? = null) : NavigateTo()

/** The lists of the network's groups: the basic groups ("basic") or the organization's units ("organization"). */
data class NavigateToGroupList(val groupListType: String) : NavigateTo()

/** A page of the network (a custom or knowledge-base page). */
data class NavigateToCustomPage(val pageEid: String) : NavigateTo()

data class NavigateToExternalUri(val uri: String) : NavigateTo()

data class NavigateToExternalEmail(val email: String) : NavigateTo()

data class NavigateToExternalPhone(val phoneNumber: String) : NavigateTo()

/** The device calendar's form for a new entry, filled with an event's [title], times and place. */
data class NavigateToAddToCalendar(
    val title: String,
    val description: String?,
    val location: String?,
    val beginTimeMillis: Long?,
    val endTimeMillis: Long?,
    val isAllDay: Boolean,
) : NavigateTo()

data class NavigateToNewsList(val filterType: String? = null) : NavigateTo()

data class NavigateToNewsItem(val posDeeplinkEid: String) : NavigateTo()

data class NavigateToEvent(val eventEid: String) : NavigateTo()

data class NavigateToUpdate(val updateEid: String) : NavigateTo()

data class NavigateToPoll(val pollEid: String) : NavigateTo()

data class NavigateToNewsComposer(
    val newsEid: String? = null,
    val recipientEid: String? = null,
    val isRecipientNonChangeable: Boolean = false,
) : NavigateTo()

data class NavigateToUpdateComposer(
    val updateEid: String? = null,
    val recipientEid: String? = null,
    val isRecipientNonChangeable: Boolean = false,
) : NavigateTo()

data class NavigateToPollComposer(
    val pollEid: String? = null,
    val recipientEid: String? = null,
    val isRecipientNonChangeable: Boolean = false,
) : NavigateTo()

/** The event composer: a new event of [type] to a recipient, or the edit of [eventEid]. */
data class NavigateToEventComposer(
    val eventEid: String? = null,
    val recipientEid: String? = null,
    val isRecipientNonChangeable: Boolean = false,
    val type: ComposeEventState.ComposerEventType,
) : NavigateTo()

/** The legacy composer for a message type, with its recipient. */
data class NavigateToCompose(
    val messageType: MessageModel.Type,
    val recipientEid: String,
    val isSingleRecipient: Boolean,
) : NavigateTo()

data class NavigateToConversation(
    val recipientEids: List<String>,
    val isStreamChatEnabled: Boolean,
) : NavigateTo()

data class NavigateToFilesList(
    val parentEid: String,
    val parentType: FilesParentType,
) : NavigateTo()

data class NavigateToFilePreview(
    val url: String,
    val fileName: String,
    val mimeType: String?,
    val networkEid: String,
) : NavigateTo()

/** A file of the network to download. */
interface FileDownload {
    val networkEid: String
    val fileModel: FileModel
}

data class NavigateToFile(
    override val networkEid: String,
    override val fileModel: FileModel,
) : NavigateTo(), FileDownload

data class NavigateToImagesScreen(
    val urls: List<String>,
    val names: List<String>,
    val position: Int,
    val messageType: MessageModel.Type? = null,
) : NavigateTo()

data class NavigateToVideoPlayer(
    val hls: String?,
    val url: String?,
    val name: String?,
) : NavigateTo()

data class NavigateToReactionsList(
    val eid: String,
    val messageType: MessageModel.Type,
    val likeEids: Int,
    val loveEids: Int,
    val celebrateEids: Int,
    val laughEids: Int,
    val surpriseEids: Int,
    val saddenEids: Int,
) : NavigateTo()

data class NavigateToStreamChat(
    val channelId: String,
    val messageId: String? = null,
    val parentMessageId: String? = null,
) : NavigateTo()

data class NavigateToStreamChatThreadByUsers(
    val users: List<String>,
    val isGroupChat: Boolean,
) : NavigateTo()

/** Picks more members for the group chat that has [members]. */
data class NavigateToStreamGroupUserSelection(val members: List<String>) : NavigateTo()

data class NavigateToStreamDirectChannelInfo(val channelId: String) : NavigateTo()

data class NavigateToStreamGroupChannelInfo(val channelId: String) : NavigateTo()

data class NavigateToStreamPinnedMessages(val channelId: String) : NavigateTo()

data class NavigateToStreamMediaBrowser(val channelId: String) : NavigateTo()

data class NavigateToStreamFileBrowser(val channelId: String) : NavigateTo()
