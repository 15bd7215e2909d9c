/*
 * Draws a small pill-shaped badge with a check icon and a label for a group membership type, and
 * draws nothing for non-members. The membership type sets one admin flag. That flag picks a
 * neutral gray palette with the admin label, or a success palette with the member label. The
 * preview renders the badge once for each value the preview provider supplies.
 */
package com.vallelix.feature.profile.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.vallelix.feature.profile.group.GroupMembershipTypeUiModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

@Composable
fun GroupMemberBadge(
    modifier: Modifier = Modifier,
    membershipType: GroupMembershipTypeUiModel
) {
    // Returning early emits no UI at all, so the caller's modifier has no effect for non-members.
    if (membershipType == GroupMembershipTypeUiModel.NON_MEMBER) return

    // The key is the membership type, so a new type recomputes the flag. Any type that reaches
    // here other than ADMIN gets the member styling.
    val isAdmin by rememberSaveable(membershipType) {
        mutableStateOf(membershipType == GroupMembershipTypeUiModel.ADMIN)
    }

    val borderColor = if (isAdmin) VallelixTheme.colorScheme.utilityGrayNeutral200 else VallelixTheme.colorScheme.utilitySuccess200
    val backgroundColor = if (isAdmin) VallelixTheme.colorScheme.utilityGrayNeutral50 else VallelixTheme.colorScheme.utilitySuccess50
    val iconColor = if (isAdmin) VallelixTheme.colorScheme.utilityGrayNeutral500 else VallelixTheme.colorScheme.utilitySuccess700
    val labelColor = if (isAdmin) VallelixTheme.colorScheme.utilityGrayNeutral700 else VallelixTheme.colorScheme.utilitySuccess700
    // Only the member string gets its first character title-cased, for example "member" becomes
    // "Member". The admin string is shown as it is.
    val labelText = if (isAdmin) stringResource(R.string.ADMIN) else stringResource(R.string.MEMBER).replaceFirstChar { it.titlecase() }

    // Border and background share the same fully rounded shape, so the fill stays inside the
    // outline. Padding comes after them, so it insets the content and not the pill.
    Row(
        modifier = modifier
            .border(1.dp, borderColor, RoundedCornerShape(VallelixTheme.radius.radiusFull))
            .background(backgroundColor, RoundedCornerShape(VallelixTheme.radius.radiusFull))
            .padding(
                start = VallelixTheme.spacing.spacingSm,
                top = VallelixTheme.spacing.spacingXxs,
                end = VallelixTheme.spacing.spacingSm,
                bottom = VallelixTheme.spacing.spacingXxs
            ),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null content description marks the icon as decorative, since the label next to it
        // carries the meaning.
        Icon(
            painter = painterResource(R.drawable.ic_check),
            contentDescription = null,
            modifier = Modifier.width(12.dp),
            tint = iconColor
        )
        Text(
            text = labelText,
            color = labelColor,
            style = VallelixTheme.typography.textXsMedium
        )
    }
}

/**
 * The provider supplies ADMIN and MEMBER, so one preview is shown for each badge style.
 */
@ThemePreview
@Composable
private fun Preview(
    @PreviewParameter(GroupMembershipTypePreviewProvider::class) membershipType: GroupMembershipTypeUiModel
) {
    VallelixTheme {
        GroupMemberBadge(
            membershipType = membershipType
        )
    }
}
