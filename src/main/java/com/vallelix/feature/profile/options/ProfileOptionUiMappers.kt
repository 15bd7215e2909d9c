/*
 * The mapper turns a ShowProfileOptions result into the items of the options menu. It first
 * resolves the name of the kind of group once. It then maps each option type, in the order given,
 * to its icon and text. Blocking and leaving are also marked terminal and get a confirmation
 * dialog.
 */
package com.vallelix.feature.profile.options

import com.vallelix.feature.profile.composables.topbar.ProfileOptionType
import com.vallelix.feature.profile.composables.topbar.ShowProfileOptions
import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.domain.GroupType
import nl.vallelix.g4sforyou.R

/**
 * Turns the options of a profile into the items of its options menu.
 */
class ProfileOptionUiMappers(
    private val profileOptionStringProvider: ProfileOptionStringProvider,
) {
    fun mapProfileOptions(result: ProfileOptionsResult.ShowProfileOptions): ShowProfileOptions {
        // The name is resolved once per result. For a user profile the group type is null, so the
        // fallback "group" is computed but only LEAVE texts use it. For example, a type whose name
        // is "DEPARTMENT" and a definition with id "department" and name "Department" give
        // "department". No match, a null type or a null list gives
        // profileOptionStringProvider.group.
        val groupTypeName = groupTypeName(result.groupType, result.groupDefinition)
        return ShowProfileOptions(result.options.map { mapProfileOption(it, groupTypeName) })
    }

    /**
     * The when is an expression with no else branch, so it must cover every ProfileOptionType.
     * Adding a type without a case here does not compile.
     */
    private fun mapProfileOption(type: ProfileOptionType, groupTypeName: String): ProfileOptionUiModel =
        with(profileOptionStringProvider) {
            when (type) {
                ProfileOptionType.EDIT_PROFILE -> ProfileOptionUiModel(type, R.drawable.ic_edit, editProfile)
                ProfileOptionType.REPORT_USER ->
                    ProfileOptionUiModel(type, R.drawable.ic_flag_05, reportUser, description = reportUserDescription)
                // BLOCK_USER and LEAVE are the only options built with isTerminalOption and a
                // confirmation. Their confirmation repeats the type, so the answer can be matched
                // to the option.
                ProfileOptionType.BLOCK_USER -> ProfileOptionUiModel(
                    type = type,
                    iconRes = R.drawable.ic_block_user,
                    text = blockUser,
                    isTerminalOption = true,
                    confirmation = ProfileOptionUiModel.Confirmation(
                        type, blockUserConfirmationTitle, blockUserConfirmationBody, blockUserConfirm, cancel,
                    ),
                )
                ProfileOptionType.TURN_ON_NOTIFICATIONS -> ProfileOptionUiModel(type, R.drawable.ic_bell, turnOnNotifications)
                ProfileOptionType.TURN_OFF_NOTIFICATIONS -> ProfileOptionUiModel(type, R.drawable.ic_bell_off, turnOffNotifications)
                // The button, title and body of the leave option all embed the same groupTypeName,
                // so they name the kind of group in the same way.
                ProfileOptionType.LEAVE -> ProfileOptionUiModel(
                    type = type,
                    iconRes = R.drawable.ic_leave_group,
                    text = leave(groupTypeName),
                    isTerminalOption = true,
                    confirmation = ProfileOptionUiModel.Confirmation(
                        type,
                        leaveConfirmationTitle(groupTypeName),
                        leaveConfirmationBody(groupTypeName),
                        leaveConfirm,
                        cancel,
                    ),
                )
            }
        }

    /** The network's name for the kind of group, e.g. "department"; "group" when it has none. */
    private fun groupTypeName(groupType: GroupType?, groupDefinition: List<GroupTypeResponse>?): String =
        groupType?.let { type -> groupDefinition?.firstOrNull { it.id.equals(type.name, ignoreCase = true) }?.name }
            ?.lowercase()
            ?: profileOptionStringProvider.group
}
