package com.vallelix.feature.userlist

/**
 * Which users a [UserList] shows.
 */
sealed class UserListType {

    /** The members of the group [groupEid]. */
    data class GroupMembers(val groupEid: String) : UserListType()

    /** The people of the network. */
    data object NetworkMembers : UserListType()
}
