package com.vallelix.ui.navigation

import com.vallelix.feature.files.FilesParentType
import com.vallelix.module.data.model.domain.UrlType

/**
 * The screen a parsed link opens; null for the kinds the app has no screen for (the caller then
 * opens the link in the browser). A [UrlType.File] is downloaded by the caller instead. The
 * network's files open as the network's files view, whose Network list is its [rootFolderEid].
 */
fun UrlType.toNavigation(rootFolderEid: String?): NavigateTo? = when (this) {
    is UrlType.Web -> NavigateToBrowser(url)
    is UrlType.ConfirmEmail -> NavigateToBrowser(link)
    is UrlType.Join -> NavigateToBrowser(link)
    is UrlType.User -> NavigateToUser(eid, isProfileRedesignEnabled)
    is UrlType.Group -> NavigateToGroup(eid, isGroupProfileRedesignEnabled)
    is UrlType.Update -> toNavigation(rootFolderEid)
    is UrlType.Poll -> NavigateToPoll(eid)
    is UrlType.News -> NavigateToNewsItem(eid)
    is UrlType.NewsList -> NavigateToNewsList()
    is UrlType.Event -> NavigateToEvent(eid)
    is UrlType.Conversation -> if (isStreamChatEnabled) NavigateToStreamChat(channelId = eid) else NavigateToConversationsList
    is UrlType.ConversationsList -> NavigateToConversationsList
    is UrlType.Journey, is UrlType.Journeys -> NavigateToJourneyCenter
    is UrlType.Drive -> when {
        !isFilesRedesignEnabled -> NavigateToBrowser(url)
        rootFolderEid != null -> NavigateToFilesList(rootFolderEid, FilesParentType.NETWORK)
        else -> null
    }
    is UrlType.Knowledgebase -> NavigateToKnowledgeBase()
    is UrlType.KnowledgebaseCategory -> NavigateToKnowledgeBase(eid)
    is UrlType.Page -> NavigateToCustomPage(eid)
    is UrlType.KnowledgebasePage -> NavigateToCustomPage(eid)
    is UrlType.GroupsList -> NavigateToGroupList("basic")
    is UrlType.Organization -> NavigateToGroupList("organization")
    is UrlType.People -> NavigateToPeople
    is UrlType.File, is UrlType.EventsList,
    is UrlType.Task, is UrlType.TasksList -> null
}

/** An update link always opens the update. */
fun UrlType.Update.toNavigation(rootFolderEid: String?): NavigateTo = NavigateToUpdate(eid)
