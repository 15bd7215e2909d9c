package com.vallelix.storage

import com.vallelix.module.data.model.api.response.MenuItemResponse
import com.vallelix.module.data.model.api.response.ApplicationResponse
import com.vallelix.module.data.model.api.response.GroupResponse
import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.api.response.UserResponse
import com.vallelix.storage.repository.DBUpdateTriggerIndex
import kotlinx.coroutines.flow.Flow

/** The app's local store of what the API sent: networks, users, messages and comments. */
interface IDBHandler {

    fun getNetwork(networkEid: String?): NetworkResponse?

    fun saveNetwork(network: NetworkResponse)

    fun getGroupTypes(networkEid: String?): List<GroupTypeResponse>

    fun getGroup(groupEid: String): GroupResponse?

    /** Stores [group], replacing an earlier copy. */
    fun saveGroup(group: GroupResponse)

    fun getNetworkAppById(networkEid: String?, appEid: String?): ApplicationResponse?

    /** The signed-in user's own profile. */
    fun getActiveProfileUser(): UserResponse?

    fun getUser(userEid: String?): UserResponse?

    /** Stores [user], replacing an earlier copy; [isActiveProfile] marks it as the signed-in user's profile. */
    fun replaceUser(user: UserResponse, isActiveProfile: Boolean)

    /** The stored users of the collection [collectionEid] (a list of users, e.g. a group's members), in stored order. */
    fun getUsersByCollection(collectionEid: String): List<UserResponse>

    /**
     * Stores [users] as members of the collection [collectionEid]: the first page replaces the
     * collection, later pages are added at its end. The users themselves are stored too.
     */
    fun saveUsersToCollection(collectionEid: String, users: List<UserResponse>, isFirstPage: Boolean)

    fun getMessage(messageEid: String?): MessageResponse?

    /** Stores [message], replacing an earlier copy; null is ignored. */
    fun addMessage(message: MessageResponse?)

    /** Removes the message [messageEid] wherever it is stored: as a message, in timelines and as a comment. */
    fun deleteMessage(messageEid: String)

    /** The stored messages of the timeline of [containerEid], in stored order. */
    fun getTimeline(containerEid: String, isUserTimeline: Boolean): List<MessageResponse>

    /**
     * Stores [messages] as a page of the timeline of [containerEid] (a user's when [isUserTimeline]);
     * with [replace] they replace the stored timeline, else they are added at its end.
     */
    fun saveTimeline(containerEid: String, isUserTimeline: Boolean, messages: List<MessageResponse>, replace: Boolean)

    /** Stores [message] and puts it first in the timeline of [containerEid] (a user's when [isUserTimeline]). */
    fun prependToTimeline(containerEid: String, isUserTimeline: Boolean, message: MessageResponse)

    /** Forgets every stored timeline (the messages themselves stay). */
    fun clearTimelines()

    /** Emits once when collected and again after each change of the part [index] of the store. */
    fun getUpdateTriggerFlow(index: DBUpdateTriggerIndex): Flow<Unit>

    /** The stored comment or reply [commentEid]. */
    fun getComment(commentEid: String): MessageResponse?

    /** The stored comments under [parentEid] (and, for replies, under [parentCommentEid]), in stored order. */
    fun getComments(parentEid: String, parentCommentEid: String?): List<MessageResponse>

    /**
     * The stored replies to comments under [parentEid]: those stored under a parent comment and
     * those whose parent is one of its comments, in stored order.
     */
    fun getAllRepliesByParent(parentEid: String): List<MessageResponse>

    /** Replaces the stored comments under a parent (and, for replies, a parent comment) by [comments]. */
    fun saveComments(comments: List<MessageResponse>, parentEid: String?, parentCommentEid: String?)

    /** Adds [comments] to those stored, replacing earlier copies. */
    fun addComments(comments: List<MessageResponse>)

    /** Adds [comment] last under [parentEid] (and, for a reply, under [parentCommentEid]). */
    fun addComment(comment: MessageResponse, parentEid: String, parentCommentEid: String?)

    /** The stored entries of the menu of [networkEid], in their order. */
    fun getMenu(networkEid: String): List<MenuItemResponse>

    /** Replaces the stored menu of [networkEid] by [items]. */
    fun saveMenu(networkEid: String, items: List<MenuItemResponse>)

    /** Removes everything stored, e.g. when the user switches to another network. */
    fun clear()
}
