/*
 * Shows a group's membership prompt. Public groups get a single full-width join button. Every
 * other type gets an expandable lock banner whose title, body, colours and button label depend on
 * the group type and the request state. PUBLIC_GROUP and PRIVATE_GROUP are first folded onto
 * PUBLIC and PRIVATE, so later checks only compare base types. Both the button and the banner's
 * primary action pass the unchanged incoming model to onRequestMembership. Two private extensions
 * map the enums to string resource ids.
 */
package com.vallelix.feature.profile.composables.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vallelix.composable.banner.expandable.BannerButtonArrangement
import com.vallelix.composable.banner.expandable.ExpandableBanner
import com.vallelix.composable.banner.expandable.ExpandableBannerDefaults
import com.vallelix.composable.button.ButtonSize
import com.vallelix.composable.button.secondary.SecondaryButton
import com.vallelix.feature.profile.group.RequestGroupMembershipUiModel
import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

@Composable
fun GroupMembershipBanner(
    modifier: Modifier,
    requestMembership: RequestGroupMembershipUiModel,
    onRequestMembership: (RequestGroupMembershipUiModel) -> Unit = {}
) {
    // Only the two *_GROUP variants are rewritten and any other value passes through, so
    // PUBLIC_GROUP takes the join-button branch exactly like PUBLIC.
    val groupType = when (requestMembership.groupType) {
        GroupType.PUBLIC_GROUP -> GroupType.PUBLIC
        GroupType.PRIVATE_GROUP -> GroupType.PRIVATE
        else -> requestMembership.groupType
    }
    // Keyed on the folded type, so the id is re-derived only when that type changes. The held
    // value may be null for types that getGroupTypeStringId does not map.
    val groupTypeString = remember(groupType) { mutableStateOf(groupType.getGroupTypeStringId()) }
    // Re-derived only when the request type changes. For example, moving from REQUEST_MEMBERSHIP
    // to PENDING_MEMBERSHIP swaps the label to the cancel text.
    val membershipButton =
        remember(requestMembership.requestMembershipType) { mutableStateOf(requestMembership.requestMembershipType.getMembershipButtonStringId()) }

    // The join label here is fixed and ignores requestMembershipType, unlike the banner's button
    // below.
    if (groupType == GroupType.PUBLIC) {
        SecondaryButton(
            modifier = modifier.fillMaxWidth(),
            text = stringResource(R.string.GROUP_TIMELINE_MEMBERSHIP_JOIN_ACTION),
            size = ButtonSize.XS,
            onClick = { onRequestMembership(requestMembership) }
        )
    } else {
        // Reached for every non-public type, including RESTRICTED, SECRET and the department and
        // business-unit types.
        ExpandableBanner(
            modifier = modifier.clip(RoundedCornerShape(VallelixTheme.radius.radiusMd)),
            icon = painterResource(R.drawable.ic_lock_03),
            title = stringResource(
                R.string.GROUP_LIMITED_MEMBERSHIP_TITLE,
                groupTypeString.value?.let { stringResource(it) } ?: ""
            ),
            body = if (groupType == GroupType.PRIVATE) {
                // Only PRIVATE gets this text. RESTRICTED, SECRET and the department types all
                // fall through to the limited-access description.
                stringResource(R.string.GROUP_PRIVATE_MEMBERSHIP_DESCRIPTION)
            } else {
                stringResource(R.string.GROUP_LIMITED_ACCESS_MEMBERSHIP_DESCRIPTION)
            },
            primaryButtonText = membershipButton.value?.let { stringResource(it) },
            colors = ExpandableBannerDefaults.colors(
                containerColor = when (groupType) {
                    // RESTRICTED maps to warning shades, PRIVATE to error shades, and every other
                    // type to neutral theme colours. The title and icon colour checks below repeat
                    // the same split.
                    GroupType.RESTRICTED -> VallelixTheme.colorScheme.utilityWarning50
                    GroupType.PRIVATE -> VallelixTheme.colorScheme.utilityError50
                    else -> VallelixTheme.colorScheme.bgPrimaryAlt
                },
                titleColor = when (groupType) {
                    GroupType.RESTRICTED -> VallelixTheme.colorScheme.utilityWarning700
                    GroupType.PRIVATE -> VallelixTheme.colorScheme.utilityError700
                    else -> VallelixTheme.colorScheme.textPrimary
                },
                textColor = VallelixTheme.colorScheme.textPrimary,
                iconColor = when (groupType) {
                    GroupType.RESTRICTED -> VallelixTheme.colorScheme.utilityWarning700
                    GroupType.PRIVATE -> VallelixTheme.colorScheme.utilityError700
                    else -> VallelixTheme.colorScheme.textPrimary
                },
            ),
            config = ExpandableBannerDefaults.config(
                buttonArrangement = BannerButtonArrangement.VerticalFullWidth,
            ),
            onPrimaryButtonClick = {
                onRequestMembership(requestMembership)
            }
        )
    }
}

/**
 * Exhaustive with no else branch, so adding a request type stops compilation here until it is
 * given a label.
 */
private fun RequestGroupMembershipUiModel.RequestMembershipType.getMembershipButtonStringId() = when (this) {
    RequestGroupMembershipUiModel.RequestMembershipType.REQUEST_MEMBERSHIP -> R.string.GROUP_ACTION_REQUEST_MEMBERSHIP
    RequestGroupMembershipUiModel.RequestMembershipType.PENDING_MEMBERSHIP -> R.string.CANCEL_REQUEST
    RequestGroupMembershipUiModel.RequestMembershipType.JOIN_GROUP -> R.string.GROUP_TIMELINE_MEMBERSHIP_JOIN_ACTION
}

/**
 * Returns a nullable id: types listed here get a label and anything else yields null, which the
 * banner title turns into an empty string argument.
 */
private fun GroupType.getGroupTypeStringId() = when (this) {
    GroupType.RESTRICTED -> R.string.GROUP_TYPE_RESTRICTED
    // The business-unit, local-department and department types share the private label.
    GroupType.PRIVATE,
    GroupType.BUSINESS_UNIT,
    GroupType.LOCAL_DEPARTMENT,
    GroupType.DEPARTMENT -> R.string.GROUP_TYPE_PRIVATE

    GroupType.PUBLIC -> R.string.GROUP_TYPE_PUBLIC
    GroupType.SECRET -> R.string.GROUP_TYPE_SECRET
    else -> null
}

@ThemePreview
@Composable
private fun Preview() {
    // The theme wrapper lets VallelixTheme colour and radius lookups resolve inside the preview.
    VallelixTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.padding(8.dp)
        ) {
        }
    }
}
