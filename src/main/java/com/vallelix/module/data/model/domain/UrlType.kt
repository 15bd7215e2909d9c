package com.vallelix.module.data.model.domain

/**
 * What a link leads to: a place in the app (a user, a group, a post, a list, ...) when it points
 * into the active network, else [Web]. The kinds without an EID are the lists a bare path opens.
 */
sealed class UrlType {

    /** A link that opens in the browser. */
    data class Web(val url: String) : UrlType()

    data class ConfirmEmail(val link: String, val eId: String, val token: String, val networkEid: String) : UrlType()

    data class Join(val link: String, val email: String, val authenticationCode: String) : UrlType()

    data class Conversation(val eid: String, val isStreamChatEnabled: Boolean) : UrlType()

    class ConversationsList : UrlType()

    data class User(val eid: String, val isProfileRedesignEnabled: Boolean) : UrlType()

    data class Group(val eid: String, val isGroupProfileRedesignEnabled: Boolean) : UrlType()

    class GroupsList : UrlType()

    class Organization : UrlType()

    class People : UrlType()

    data class Update(val eid: String) : UrlType()

    data class Poll(val eid: String) : UrlType()

    data class News(val eid: String) : UrlType()

    class NewsList : UrlType()

    data class Event(val eid: String) : UrlType()

    class EventsList : UrlType()

    data class Page(val eid: String) : UrlType()

    data class File(val eid: String) : UrlType()

    /** The network's files ([url] is the link, shown in the browser without the files redesign). */
    data class Drive(val url: String, val isFilesRedesignEnabled: Boolean) : UrlType()

    data class Task(val eid: String) : UrlType()

    class TasksList : UrlType()

    data class KnowledgebasePage(val eid: String) : UrlType()

    data class KnowledgebaseCategory(val eid: String) : UrlType()

    class Knowledgebase : UrlType()

    data class Journey(val eid: String) : UrlType()

    /** The journeys, with the [progress] filter the link names. */
    data class Journeys(val progress: String) : UrlType()
}
