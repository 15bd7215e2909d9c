/*
 * Sample users for the chat screens' previews. A base list of five users feeds two derived lists
 * built by copying: one with the first two users marked selected, and one that mixes a selected
 * user, a do-not-disturb user and users in the deleted, anonymized and confirmed states.
 */
package com.vallelix.feature.stream.mocked

import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.ui.models.UserUiModel

/** Sample users for the chat screens' previews. */
object ChatUiMocks {

    /**
     * The derived lists below depend on the positions in this list: selectedUsers takes items 0
     * and 1, and mixedStateUsers takes items 0 and 2. Reordering or shortening this list changes
     * those lists or makes them fail.
     */
    val sampleUsers: List<UserUiModel> = listOf(
        UserUiModel(eid = "user-1", name = "Anna de Vries", avatarUri = null, jobTitle = "Team lead"),
        UserUiModel(eid = "user-2", name = "Bram Jansen", avatarUri = null, jobTitle = "Security officer"),
        UserUiModel(eid = "user-3", name = "Chloé Bakker", avatarUri = null, isDnd = true),
        UserUiModel(eid = "user-4", name = "Daan Visser", avatarUri = null),
        UserUiModel(eid = "user-5", name = "Eva Smit", avatarUri = null, jobTitle = "Planner"),
    )

    /** The first two sample users, marked selected. */
    val selectedUsers: List<UserUiModel> = sampleUsers.take(2).map { it.copy(isSelected = true) }

    /** Users in each account state, one selected and one in do-not-disturb. */
    val mixedStateUsers: List<UserUiModel> = listOf(
        sampleUsers[0].copy(isSelected = true),
        sampleUsers[2],
        UserUiModel(eid = "user-6", name = "Former colleague", avatarUri = null, userState = UserModel.UserState.DELETED),
        UserUiModel(eid = "user-7", name = "Anonymous user", avatarUri = null, userState = UserModel.UserState.ANONYMIZED),
        UserUiModel(eid = "user-8", name = "New colleague", avatarUri = null, userState = UserModel.UserState.CONFIRMED),
    )
}
