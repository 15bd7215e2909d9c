package com.vallelix.feature.profile.group

import com.vallelix.module.data.model.domain.GroupType

/**
 * How a non-member can get into a group of type [groupType]: join it, request membership, or
 * cancel the request still pending.
 */
data class RequestGroupMembershipUiModel(
    val groupType: GroupType,
    val requestMembershipType: RequestMembershipType,
) {
    enum class RequestMembershipType {
        JOIN_GROUP,
        REQUEST_MEMBERSHIP,
        PENDING_MEMBERSHIP,
    }
}
