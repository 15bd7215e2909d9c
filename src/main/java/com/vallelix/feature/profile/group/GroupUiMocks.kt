package com.vallelix.feature.profile.group

import com.vallelix.feature.files.groups.list.FilesGroupUiModel
import nl.vallelix.g4sforyou.R

/**
 * Sample groups for the previews of the group profile and the files screens.
 */
object GroupUiMocks {

    /** A public group as the files screen lists it. */
    fun createFilesGroupUiModel(): FilesGroupUiModel =
        FilesGroupUiModel(
            eid = "group1",
            name = "Facilities",
            iconRes = R.drawable.ic_folder,
            groupTypeDisplay = "Public group",
        )

    /** A public group the signed-in user is a member of. */
    fun createGroupProfileUiModel(): GroupProfileUiModel =
        GroupProfileUiModel(
            eid = "group1",
            name = "Facilities",
            description = "Everything about the buildings and the canteen.",
            groupTypeDisplay = "Public group",
            groupTypeDescription = "Anyone in the network can see and join this group.",
            membershipType = GroupMembershipTypeUiModel.MEMBER,
            isNotificationsEnabled = true,
            dateCreatedText = "12 March 2021",
            membersCountText = "24",
        )
}
