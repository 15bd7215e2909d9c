package com.vallelix.util.mapper

import com.vallelix.feature.files.groups.list.FilesGroupUiModel
import com.vallelix.feature.profile.group.GroupMembershipTypeUiModel
import com.vallelix.feature.profile.group.GroupProfileUiModel
import com.vallelix.feature.profile.group.RequestGroupMembershipUiModel
import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.GroupType
import java.text.DateFormat
import java.time.OffsetDateTime
import java.util.Date
import javax.inject.Inject
import nl.vallelix.g4sforyou.R

/** Maps groups to the UI models of the screens that show them. */
class GroupUiMappers @Inject constructor() {

    /**
     * A group as a folder of the files screens: the organisation's units get the business-unit
     * folder; the type's name is the network's name for it ([groupTypes]), none when it has none.
     */
    fun mapToFilesGroupUiModel(group: GroupModel, groupTypes: List<GroupTypeResponse>): FilesGroupUiModel =
        FilesGroupUiModel(
            eid = group.eid,
            name = group.name,
            iconRes = if (group.groupType in ENTERPRISE_TYPES) R.drawable.ic_file_folder_business_unit else R.drawable.ic_file_folder_new,
            groupTypeDisplay = group.groupType?.let { type ->
                groupTypes.firstOrNull { it.id.equals(type.name, ignoreCase = true) }?.name
            },
        )

    /**
     * A group as its profile shows it: the signed-in user's place in it, how a non-member gets in
     * (join a public group, ask to join a private or restricted one, or take back the request still
     * waiting; none for the other kinds), its files (kept under the group itself) and its creation
     * date and member count as the details show them. The kind's description is added by the caller
     * ([getGroupTypeDescriptionRes]).
     */
    fun mapToGroupProfileUiModel(group: GroupModel, groupTypes: List<GroupTypeResponse>?): GroupProfileUiModel {
        val metadata = group.endUserMetadata
        val membershipType = when {
            group.isMember && metadata?.role == ROLE_ADMIN -> GroupMembershipTypeUiModel.ADMIN
            group.isMember -> GroupMembershipTypeUiModel.MEMBER
            else -> GroupMembershipTypeUiModel.NON_MEMBER
        }
        val requestMembershipType = when {
            group.isMember || group.groupType == null -> null
            metadata?.isMembershipRequested == true -> RequestGroupMembershipUiModel.RequestMembershipType.PENDING_MEMBERSHIP
            group.groupType == GroupType.PUBLIC || group.groupType == GroupType.PUBLIC_GROUP ->
                RequestGroupMembershipUiModel.RequestMembershipType.JOIN_GROUP
            group.groupType == GroupType.PRIVATE || group.groupType == GroupType.PRIVATE_GROUP || group.groupType == GroupType.RESTRICTED ->
                RequestGroupMembershipUiModel.RequestMembershipType.REQUEST_MEMBERSHIP
            else -> null
        }
        return GroupProfileUiModel(
            eid = group.eid,
            name = group.name,
            description = group.description,
            groupTypeDisplay = group.groupType?.let { type -> groupTypes?.firstOrNull { it.id.equals(type.name, ignoreCase = true) }?.name },
            avatarProfileUrl = group.avatarProfileUrl,
            avatarThumbnailUrl = group.emblemUrlSmall ?: group.avatarProfileUrl,
            coverImageUrl = group.coverImageUrl,
            membershipType = membershipType,
            requestMembership = requestMembershipType?.let { RequestGroupMembershipUiModel(group.groupType!!, it) },
            isNotificationsEnabled = metadata?.isNotificationsEnabled == true,
            filesRootFolderEid = group.eid,
            dateCreatedText = group.created?.let { created ->
                runCatching { DateFormat.getDateInstance(DateFormat.LONG).format(Date.from(OffsetDateTime.parse(created).toInstant())) }.getOrNull()
            },
            membersCountText = group.numMembers.toString(),
        )
    }

    /** What the kind of group means for who can see and join it; null for the organisation's own units. */
    fun getGroupTypeDescriptionRes(groupType: GroupType?): Int? = when (groupType) {
        GroupType.PUBLIC, GroupType.PUBLIC_GROUP -> R.string.group_type_description_public
        GroupType.PRIVATE, GroupType.PRIVATE_GROUP -> R.string.group_type_description_private
        GroupType.RESTRICTED -> R.string.group_type_description_restricted
        GroupType.SECRET -> R.string.group_type_description_secret
        else -> null
    }

    private companion object {
        const val ROLE_ADMIN = "admin"
        val ENTERPRISE_TYPES = setOf(GroupType.BUSINESS_UNIT, GroupType.DEPARTMENT, GroupType.LOCAL_DEPARTMENT)
    }
}
