package com.vallelix.feature.profile.options

import com.vallelix.extensions.filterSome
import com.vallelix.feature.profile.composables.topbar.ProfileOptionType
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.UserRepository
import kotlinx.coroutines.flow.firstOrNull

/**
 * The options a profile's menu offers the signed-in user.
 */
class GetProfileOptionsUseCase(
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
) {
    /** Their own profile can be edited; another user's can be reported or blocked. */
    suspend fun executeForUser(userEid: String): List<ProfileOptionType> {
        val activeUser = userRepository.getActiveUserFlow().filterSome().firstOrNull()
        return if (activeUser?.eid == userEid) {
            listOf(ProfileOptionType.EDIT_PROFILE)
        } else {
            listOf(ProfileOptionType.REPORT_USER, ProfileOptionType.BLOCK_USER)
        }
    }

    /** Members can switch the group's notifications on or off and leave it; others get no options. */
    suspend fun executeForGroup(groupEid: String): List<ProfileOptionType> {
        val group = groupRepository.getGroupFlow(groupEid).filterSome().firstOrNull() ?: return emptyList()
        if (!group.isMember) return emptyList()
        val notificationOption = if (group.endUserMetadata?.isNotificationsEnabled == true) {
            ProfileOptionType.TURN_OFF_NOTIFICATIONS
        } else {
            ProfileOptionType.TURN_ON_NOTIFICATIONS
        }
        return listOf(notificationOption, ProfileOptionType.LEAVE)
    }
}
