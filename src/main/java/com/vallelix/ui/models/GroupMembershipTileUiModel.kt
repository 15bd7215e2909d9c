package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.module.data.model.domain.MessageModel

/**
 * The item at the top of a group's timeline that the user is not a member of: the group's type,
 * whether its timeline is [isRestricted] to members, and what the user can do ([membershipType]).
 * It stands in the timeline's list of messages under the group's eid.
 */
data class GroupMembershipTileUiModel(
    val groupEid: String,
    val groupType: GroupType,
    val isRestricted: Boolean,
    val membershipType: MembershipType,
) : Message {
    override val eid: String
        get() = groupEid

    override val type: MessageModel.Type
        get() = MessageModel.Type.UPDATE
}
