package com.vallelix.viewmodel.selectusers

import com.vallelix.viewmodel.rx.Action

sealed class SelectUsersAction : Action {

    /**
     * Follows the stored users of the network matching [search], without the users of
     * [filteredEids] (and bots when [isExcludeBots]). The signed-in user is removed when
     * [excludeCurrentUser], or put first when [insertCurrentUser].
     */
    data class SubscribeToData(
        val search: String?,
        val filteredEids: List<String>,
        val isExcludeBots: Boolean,
        val excludeCurrentUser: Boolean,
        val insertCurrentUser: Boolean,
    ) : SelectUsersAction()

    /** Loads the next page of users matching [search]; the authors of tasks when [taskAuthorsInfo] is set. */
    data class LoadNextPage(
        val search: String?,
        val taskAuthorsInfo: TaskAuthorsInfo? = null,
    ) : SelectUsersAction()

    /** Adds the user [userEid] to the selection, or removes it when not [shouldSelect]. */
    data class ToggleSelection(val userEid: String, val shouldSelect: Boolean) : SelectUsersAction()

    /** Starts with the stored users of [userEids] selected. */
    data class PreselectUsers(val userEids: List<String>) : SelectUsersAction()

    /** The group whose members may author tasks. */
    data class TaskAuthorsInfo(val groupEid: String)
}
