/*
 * Draws the horizontal recipient strip of a message composer: the author's avatar and a small
 * arrow icon, then either a prompt chip asking to pick an audience or one chip per chosen
 * recipient. ComposerRecipientSection owns the LazyRow and hands each recipient to RecipientChip.
 * RecipientChip shows the recipient's own image when it has one and otherwise falls back to
 * GroupRecipientDefaultIcon. That fallback takes its drawable from getDefaultIconDrawableRes and
 * its colours from the recipient type. Colours, spacing, radii and typography are all read from
 * VallelixTheme.
 */
package com.vallelix.composable.composer

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.vallelix.composable.avatar.Avatar
import com.vallelix.composable.avatar.AvatarDefaults
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.feature.compose.message.RecipientUiModel
import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

/**
 * The whole row, padding included, is one click target that calls
 * onSelectRecipientsClickedCallback without a ripple. The chips carry no click handlers of their
 * own, so a tap on any chip reaches the same callback. A null list and an empty list render the
 * same way.
 */
@Composable
fun ComposerRecipientSection(
    modifier: Modifier = Modifier,
    authorAvatarUrl: String?,
    recipients: List<RecipientUiModel>?,
    onSelectRecipientsClickedCallback: () -> Unit = {}
) {
    LazyRow(
        modifier = modifier
            .clickableNoRipple(onClick = onSelectRecipientsClickedCallback)
            .background(color = VallelixTheme.colorScheme.bgTertiary),
        contentPadding = PaddingValues(all = VallelixTheme.spacing.spacingLg),
        horizontalArrangement = Arrangement.spacedBy(space = VallelixTheme.spacing.spacingSm),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Avatar, spacer and arrow form one lazy item, so they scroll as a unit and the row's
        // spacedBy gap comes only after the group as a whole.
        item {
            Avatar(imageUrl = authorAvatarUrl, config = AvatarDefaults.config(size = 24.dp))
            Spacer(modifier = Modifier.width(width = VallelixTheme.spacing.spacingSm))
            Icon(
                painter = painterResource(id = R.drawable.ic_play),
                contentDescription = null,
                modifier = Modifier.size(size = 12.dp),
                tint = VallelixTheme.colorScheme.fgQuinary
            )
        }
        // The prompt chip appears only when there is nothing to show. Once any recipient exists,
        // the recipient chips below take its place.
        if (recipients.isNullOrEmpty()) {
            item {
                SelectRecipientChip()
            }
        }

        // Null is treated as an empty list. Each chip is keyed by eid, so eids must be unique
        // within the row, and a chip's remembered state follows its recipient when others are
        // added or reordered.
        items(recipients ?: emptyList(), key = { recipient -> recipient.eid }) { recipient ->
            RecipientChip(recipient)
        }
    }
}

@Composable
private fun GroupRecipientDefaultIcon(
    recipient: RecipientUiModel,
) {
    val defaultRecipientIconBgColor = VallelixTheme.colorScheme.bgSecondary
    val groupRecipientIconBgColor = VallelixTheme.colorScheme.bgBrandPrimaryAlt
    val defaultRecipientIconTintColor = VallelixTheme.colorScheme.fgSecondary
    val groupRecipientIconTintColor = VallelixTheme.colorScheme.fgBrandPrimary

    // Keyed on both type and groupType because getDefaultIconDrawableRes reads both; a change to
    // either recomputes the drawable id, and rememberSaveable keeps the Int across recreation.
    val recipientDefaultIconDrawableRes = rememberSaveable(recipient.type, recipient.groupType) {
        mutableIntStateOf(getDefaultIconDrawableRes(recipient))
    }
    // NETWORK recipients get the neutral secondary background and tint, while every other type,
    // null included, gets the brand colours. Only type is a key because groupType does not affect
    // colour.
    val recipientIconBgColor = remember(recipient.type) {
        mutableStateOf(if (recipient.type == RecipientModel.Type.NETWORK) defaultRecipientIconBgColor else groupRecipientIconBgColor)
    }
    val recipientIconTintColor = remember(recipient.type) {
        mutableStateOf(if (recipient.type == RecipientModel.Type.NETWORK) defaultRecipientIconTintColor else groupRecipientIconTintColor)
    }
    Box(
        modifier = Modifier
            .size(size = 24.dp)
            .background(color = recipientIconBgColor.value, shape = CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(id = recipientDefaultIconDrawableRes.intValue),
            contentDescription = null,
            modifier = Modifier.size(size = 14.dp),
            tint = recipientIconTintColor.value,
        )
    }
}

/**
 * Uses the same pill background, border and text style as RecipientChip, so the prompt looks like
 * a real chip; taps on it are handled by the row's click modifier.
 */
@Composable
private fun SelectRecipientChip() {
    Box(
        modifier = Modifier
            .background(
                color = VallelixTheme.colorScheme.bgPrimaryAlt,
                shape = RoundedCornerShape(VallelixTheme.radius.radiusFull),
            )
            .border(
                width = 1.dp,
                color = VallelixTheme.colorScheme.borderSecondary,
                shape = RoundedCornerShape(VallelixTheme.radius.radiusFull),
            )
            .padding(
                horizontal = VallelixTheme.spacing.spacingLg,
                vertical = VallelixTheme.spacing.spacingSm
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.SELECT_AUDIENCE),
            color = VallelixTheme.colorScheme.textPrimary,
            style = VallelixTheme.typography.textXsMedium
        )
    }
}

@Composable
private fun RecipientChip(recipient: RecipientUiModel) {
    Row(
        modifier = Modifier
            .background(
                color = VallelixTheme.colorScheme.bgPrimaryAlt,
                shape = RoundedCornerShape(VallelixTheme.radius.radiusFull),
            )
            .border(
                width = 1.dp,
                color = VallelixTheme.colorScheme.borderSecondary,
                shape = RoundedCornerShape(VallelixTheme.radius.radiusFull),
            )
            .padding(
                start = VallelixTheme.spacing.spacingSm,
                top = VallelixTheme.spacing.spacingXs,
                end = VallelixTheme.spacing.spacingLg,
                bottom = VallelixTheme.spacing.spacingXs,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(space = VallelixTheme.spacing.spacingXs),
    ) {
        // An empty string counts as no image, so the recipient falls back to the type-based
        // default icon instead of an Avatar with an empty URL.
        if (!recipient.iconUri.isNullOrEmpty()) {
            Avatar(imageUrl = recipient.iconUri, config = AvatarDefaults.config(size = 24.dp))
        } else {
            GroupRecipientDefaultIcon(recipient)
        }
        Text(
            text = recipient.name.toString(),
            color = VallelixTheme.colorScheme.textPrimary,
            style = VallelixTheme.typography.textXsMedium
        )
    }
}

/**
 * Checks run in order, and after the first one groupType is known to be non-null. For example,
 * type NETWORK with any groupType gives the globe, and so does a non-network recipient whose
 * groupType is null. A group that GroupType.isBasicGroup accepts gives the users icon, and any
 * other group type gets the building icon.
 */
private fun getDefaultIconDrawableRes(recipient: RecipientUiModel): Int =
    if (recipient.type == RecipientModel.Type.NETWORK || recipient.groupType == GroupType.NETWORK || recipient.groupType == null) {
        R.drawable.ic_globe_regular
    } else if (GroupType.isBasicGroup(recipient.groupType)) {
        R.drawable.ic_users
    } else {
        R.drawable.ic_building_05
    }

/**
 * The author URL is null and the list is non-empty, so the prompt chip is hidden and three
 * recipient chips follow the author group, one public and two private.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        ComposerRecipientSection(
            recipients = listOf(
                RecipientUiModel(
                    eid = "1",
                    name = "Consumer Devices",
                    groupType = GroupType.PUBLIC_GROUP
                ),
                RecipientUiModel(
                    eid = "2",
                    name = "Contractors Only",
                    groupType = GroupType.PRIVATE_GROUP
                ),
                RecipientUiModel(
                    eid = "3",
                    name = "Senior Citizens",
                    groupType = GroupType.PRIVATE_GROUP
                )
            ),
            authorAvatarUrl = null
        )
    }
}
