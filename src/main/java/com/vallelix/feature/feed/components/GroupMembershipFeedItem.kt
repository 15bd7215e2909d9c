package com.vallelix.feature.feed.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.vallelix.composable.banner.expandable.ExpandableBanner
import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.GroupMembershipTileUiModel
import com.vallelix.ui.models.MembershipType
import nl.vallelix.g4sforyou.R

/**
 * The first row of a group's feed when the viewer is not a member: what kind of group it is and
 * the button to join it, ask to join it or withdraw the request. The button reports the tile to
 * [onActionClick]; the caller tells the three apart by its membership type.
 */
@Composable
fun GroupMembershipFeedItem(
    modifier: Modifier,
    item: GroupMembershipTileUiModel,
    onActionClick: (GroupMembershipTileUiModel) -> Unit = {},
) {
    val groupTypeName = when (item.groupType) {
        GroupType.PUBLIC -> stringResource(R.string.GROUP_TYPE_PUBLIC)
        GroupType.RESTRICTED -> stringResource(R.string.GROUP_TYPE_RESTRICTED)
        GroupType.SECRET -> stringResource(R.string.GROUP_TYPE_SECRET)
        else -> stringResource(R.string.GROUP_TYPE_PRIVATE)
    }
    ExpandableBanner(
        modifier = modifier
            .padding(horizontal = VallelixTheme.spacing.spacingLg)
            .clip(RoundedCornerShape(VallelixTheme.radius.radiusMd)),
        icon = painterResource(R.drawable.ic_lock_03),
        title = stringResource(R.string.GROUP_LIMITED_MEMBERSHIP_TITLE, groupTypeName),
        body = if (item.groupType == GroupType.PRIVATE) {
            stringResource(R.string.GROUP_PRIVATE_MEMBERSHIP_DESCRIPTION)
        } else {
            stringResource(R.string.GROUP_LIMITED_ACCESS_MEMBERSHIP_DESCRIPTION)
        },
        primaryButtonText = stringResource(
            when (item.membershipType) {
                MembershipType.JOIN_GROUP -> R.string.GROUP_TIMELINE_MEMBERSHIP_JOIN_ACTION
                MembershipType.REQUEST_MEMBERSHIP -> R.string.GROUP_ACTION_REQUEST_MEMBERSHIP
                MembershipType.PENDING_MEMBERSHIP -> R.string.CANCEL_REQUEST
            }
        ),
        onPrimaryButtonClick = { onActionClick(item) },
    )
}
