/*
 * Renders the top of a user or group profile: a cover image, then a tinted panel with the name,
 * subtitle, actions, description and detail rows, with the avatar stacked in the same panel, and
 * for groups a tab row below it. ProfileHeader holds no state of its own. It reads everything from
 * ProfileHeaderProperties and passes values and callbacks down to private composables. Whether a
 * menu is open or an upload is running comes in through flags, so the caller must turn those flags
 * on and off in response to the click and dismiss callbacks. The showImageSelectionState modifier
 * draws a light overlay on the cover or avatar while its options menu is open.
 */
package com.vallelix.feature.profile.composables.header

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.vallelix.composable.CoverImage
import com.vallelix.composable.LoadingAnimationWrapper
import com.vallelix.composable.MoreCount
import com.vallelix.composable.TabRow
import com.vallelix.composable.TooltipBox
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.feature.profile.composables.GroupMemberBadge
import com.vallelix.feature.profile.composables.ProfileDetailsOverviewLoading
import com.vallelix.feature.profile.composables.ProfileImageOptions
import com.vallelix.feature.profile.group.RequestGroupMembershipUiModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.ProfileDetailOverviewUiModel
import com.vallelix.ui.models.UserOnlineStatusUiModel
import com.vallelix.usecase.ComposeOption
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.uiactions.ChangeImageType

import nl.vallelix.g4sforyou.R

/**
 * Entry point for the header. The option menus open only when the caller passes
 * isShowCoverImageOptions or isShowAvatarOptions as true, for example after handling
 * onCoverImageClick. They close only when the caller sets the flag back, typically from the
 * matching dismiss callback. Deleted profiles lose their cover URL here, and the details area
 * shows a removal notice instead of the actions and detail rows.
 */
@Composable
fun ProfileHeader(
    modifier: Modifier = Modifier,
    properties: ProfileHeaderProperties,
    isLoading: Boolean = false,
    isShowCoverImageOptions: Boolean = false,
    isUploadingCover: Boolean = false,
    isUploadingAvatar: Boolean = false,
    isShowAvatarOptions: Boolean = false,
    onCoverImageClick: (url: String?) -> Unit = {},
    onViewCover: () -> Unit = {},
    onResetCover: (url: String) -> Unit = {},
    onCoverImageChange: (changeImageType: ChangeImageType) -> Unit = {},
    onAvatarClick: (url: String?) -> Unit = {},
    onViewAvatar: () -> Unit = {},
    onRemoveAvatar: (url: String) -> Unit = {},
    onAvatarChange: (changeImageType: ChangeImageType) -> Unit = {},
    onDismissCoverImageOptions: () -> Unit = {},
    onDismissAvatarOptions: () -> Unit = {},
    onComposeOptionClick: (option: ComposeOption) -> Unit = {},
    onDetailOverviewClick: (detailOverview: ProfileDetailOverviewUiModel) -> Unit = {},
    onDetailsClick: () -> Unit = {},
    onAddDescriptionClick: () -> Unit = {},
    onTabSelected: (tabIndex: Int) -> Unit = {},
    onRequestMembershipClick: (requestMembership: RequestGroupMembershipUiModel) -> Unit = {},
) {
    Column(
        modifier = modifier,
    ) {
        // A deleted profile always passes a null URL, so any stored cover URL is ignored once
        // isDeleted is set.
        ProfileCoverImage(
            coverImageUrl = if (properties.isDeleted) null else properties.coverImageUrl,
            isShowCoverImageOptions = isShowCoverImageOptions,
            isUploading = isUploadingCover,
            onCoverImageClick = onCoverImageClick,
            onViewCover = onViewCover,
            onResetCover = onResetCover,
            onCoverImageChange = onCoverImageChange,
            onDismiss = onDismissCoverImageOptions,
        )
        // Children of this Box are drawn in declaration order, so the avatar, declared last, is
        // painted above the group badges and the details column.
        Box(
            modifier = Modifier
                .background(VallelixTheme.colorScheme.bgPrimaryAlt)
                .padding(
                    start = VallelixTheme.spacing.lg,
                    top = VallelixTheme.spacing.md,
                    end = VallelixTheme.spacing.lg,
                ),
        ) {
            // The smart cast to Group is what allows access to isNotificationsEnabled,
            // membershipType and, further down, selectedTabIndex and tabs.
            if (properties is ProfileHeaderProperties.Group) {
                Row(
                    modifier = Modifier.align(Alignment.TopEnd),
                    horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.md),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The bell-off icon appears only when notifications are disabled, and it sits
                    // to the left of the membership badge because the Row lays out children in
                    // declaration order.
                    if (!properties.isNotificationsEnabled) {
                        GroupNotificationsOffBadge()
                    }
                    GroupMemberBadge(membershipType = properties.membershipType)
                }
            }

            // requestMembership comes from a safe cast, so user profiles always pass null and
            // never get a membership request action.
            ProfileDetails(
                title = properties.title,
                subtitle = properties.subtitle,
                subtitleTooltip = properties.subtitleTooltip,
                description = properties.description,
                profileDetailOverviewList = properties.profileDetailOverviewList,
                deleted = properties.isDeleted,
                deletedAt = properties.deletedAt,
                showAddDescription = properties.isShowAddDescription,
                showSeeMore = properties.isShowSeeMore,
                composeOptions = properties.composeOptions,
                isLoading = isLoading,
                requestMembership = (properties as? ProfileHeaderProperties.Group)?.requestMembership,
                onComposeOptionClick = onComposeOptionClick,
                onDetailOverviewClick = onDetailOverviewClick,
                onDetailsClick = onDetailsClick,
                onAddDescriptionClick = onAddDescriptionClick,
                onRequestMembershipClick = onRequestMembershipClick,
            )

            // The online status exists only on User properties, so groups always pass a null
            // model.
            ProfileAvatar(
                isDeleted = properties.isDeleted,
                avatarUrl = properties.avatarUrl,
                model = (properties as? ProfileHeaderProperties.User)?.status,
                isShowAvatarOptions = isShowAvatarOptions,
                isUploading = isUploadingAvatar,
                onAvatarClick = onAvatarClick,
                onViewAvatar = onViewAvatar,
                onRemoveAvatar = onRemoveAvatar,
                onAvatarChange = onAvatarChange,
                onDismiss = onDismissAvatarOptions,
            )
        }
        // The tabs sit outside the padded Box, so they span the full width below the panel rather
        // than inside its horizontal padding.
        if (properties is ProfileHeaderProperties.Group) {
            TabRow(
                modifier = Modifier.fillMaxWidth(),
                selectedTabIndex = properties.selectedTabIndex,
                items = properties.tabs,
                onTabSelected = onTabSelected,
            )
        }
    }
}

// Draws a translucent overlay on top of the content while the image options are shown.
@Composable
internal fun Modifier.showImageSelectionState(isShowOptions: Boolean, isCircle: Boolean = false): Modifier {
    // The color is read on every call, but the draw lambda is remembered per isCircle and color
    // value, so it is rebuilt only when one of those changes.
    val color = VallelixTheme.colorScheme.alphaWhite40
    var result = this
    // When the options are hidden, the receiver is returned unchanged and no draw modifier is
    // chained at all.
    if (isShowOptions) {
        val onBuildDrawCache: CacheDrawScope.() -> DrawResult = remember(isCircle, color) {
            {
                // Drawing the content first and the translucent color afterwards places the
                // overlay above the image instead of behind it.
                onDrawWithContent {
                    drawContent()
                    if (isCircle) {
                        // With no radius or center given, drawCircle uses half the smaller side,
                        // centered in the bounds. An 80 by 80dp avatar therefore gets a
                        // 40dp-radius disc covering exactly its round area.
                        drawCircle(color = color)
                    } else {
                        // For the rectangular cover, the overlay fills the full measured size of
                        // the content.
                        drawRect(color = color, size = size)
                    }
                }
            }
        }
        result = result.then(Modifier.drawWithCache(onBuildDrawCache))
    }
    return result
}

/**
 * Shows the cover with its upload animation and anchors the cover options menu to the same
 * top-start corner.
 */
@Composable
private fun ProfileCoverImage(
    coverImageUrl: String?,
    isShowCoverImageOptions: Boolean,
    isUploading: Boolean,
    onCoverImageClick: (url: String?) -> Unit,
    onViewCover: () -> Unit,
    onResetCover: (url: String) -> Unit,
    onCoverImageChange: (changeImageType: ChangeImageType) -> Unit,
    onDismiss: () -> Unit,
) {
    Box(contentAlignment = Alignment.TopStart) {
        // The wrapper supplies an alpha value while uploading. Taps are ignored during an upload,
        // so onCoverImageClick cannot fire mid-upload.
        LoadingAnimationWrapper(animated = isUploading) { alpha ->
            CoverImage(
                modifier = Modifier
                    .clickable { if (!isUploading) onCoverImageClick(coverImageUrl) }
                    .alpha(alpha)
                    .showImageSelectionState(isShowCoverImageOptions),
                imageUrl = coverImageUrl,
            )
        }

        // The menu is positioned at an offset of minus lg horizontally and md vertically from the
        // Box's top-start.
        ProfileImageOptions(
            expanded = isShowCoverImageOptions,
            imageUrl = coverImageUrl,
            offset = DpOffset(-VallelixTheme.spacing.lg, VallelixTheme.spacing.md),
            viewImageText = stringResource(R.string.VIEW_COVER),
            removeImageText = stringResource(R.string.RESET_TO_DEFAULT),
            onViewImageClick = { onViewCover() },
            onDismiss = onDismiss,
            onChangeImageClick = onCoverImageChange,
        )
    }
}

/**
 * Lays out the title, optional subtitle, and one of three content states below them. The top
 * padding reserves space above the title for the avatar drawn in the same Box.
 */
@Composable
private fun ProfileDetails(
    title: AnnotatedString,
    subtitle: String?,
    subtitleTooltip: String?,
    description: String?,
    profileDetailOverviewList: List<ProfileDetailOverviewUiModel>,
    deleted: Boolean,
    deletedAt: String?,
    isLoading: Boolean = false,
    showSeeMore: Boolean = false,
    showAddDescription: Boolean = false,
    composeOptions: List<ComposeOption>,
    requestMembership: RequestGroupMembershipUiModel?,
    onComposeOptionClick: (option: ComposeOption) -> Unit,
    onDetailOverviewClick: (detailOverview: ProfileDetailOverviewUiModel) -> Unit,
    onDetailsClick: () -> Unit,
    onAddDescriptionClick: () -> Unit,
    onRequestMembershipClick: (requestMembership: RequestGroupMembershipUiModel) -> Unit,
) {
    // The space reserved is md plus 30% of the expanded avatar size. With an expanded size of
    // 100dp, that is md plus 30dp. Because remember has no keys, the value is computed once and
    // kept while this composable stays in the composition.
    val avatarSize = remember { UiSize.profileAvatarExpandedSize * 0.3f }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = VallelixTheme.spacing.md + avatarSize),
    ) {
        Text(
            text = title,
            color = VallelixTheme.colorScheme.textPrimary,
            style = VallelixTheme.typography.textXlSemibold,
        )

        // The subtitle, along with its small top spacer and optional help icon, appears only when
        // a subtitle is non-null.
        subtitle?.let {
            ProfileDetailsSubtitle(it, subtitleTooltip)
        }
        Spacer(Modifier.height(VallelixTheme.spacing.sm))

        // Loading takes precedence over deletion, and deletion over the normal content, so a
        // deleted profile still shows the loading placeholder while isLoading is true.
        if (isLoading) {
            ProfileDetailsOverviewLoading()
        } else if (deleted) {
            ProfileDetailsDeletedUser(deletedAt)
        } else {
            ProfileButtonsAndDetailsOverview(
                description = description,
                list = profileDetailOverviewList,
                showAddDescription = showAddDescription,
                showSeeMore = showSeeMore,
                composeOptions = composeOptions,
                requestMembership = requestMembership,
                onComposeOptionClick = onComposeOptionClick,
                onDetailOverviewClick = onDetailOverviewClick,
                onDetailsClick = onDetailsClick,
                onAddDescriptionClick = onAddDescriptionClick,
                onRequestMembershipClick = onRequestMembershipClick,
            )
        }
    }
}

/**
 * Emits its children straight into the caller's Column: buttons, then the description or the
 * add-bio prompt, then the detail rows, ending with a large spacer.
 */
@Composable
private fun ProfileButtonsAndDetailsOverview(
    description: String?,
    list: List<ProfileDetailOverviewUiModel>,
    showAddDescription: Boolean,
    showSeeMore: Boolean,
    composeOptions: List<ComposeOption>,
    requestMembership: RequestGroupMembershipUiModel?,
    onComposeOptionClick: (option: ComposeOption) -> Unit,
    onDetailOverviewClick: (detailOverview: ProfileDetailOverviewUiModel) -> Unit,
    onDetailsClick: () -> Unit,
    onAddDescriptionClick: () -> Unit,
    onRequestMembershipClick: (requestMembership: RequestGroupMembershipUiModel) -> Unit,
) {
    ProfileButtons(composeOptions, requestMembership, onComposeOptionClick, onRequestMembershipClick)
    Spacer(Modifier.height(VallelixTheme.spacing.sm))
    ProfileDescription(
        description,
        showAddDescription,
        onDetailsClick,
        onAddDescriptionClick,
    )
    ProfileDetailsOverview(list, showSeeMore, onDetailOverviewClick, onDetailsClick)
    Spacer(Modifier.height(VallelixTheme.spacing.lg))
}

@Composable
private fun ProfileDescription(
    description: String?,
    showAddDescription: Boolean,
    onDetailsClick: () -> Unit,
    onAddDescriptionClick: () -> Unit,
) {
    // There are three outcomes. A null or empty description with the flag set shows the add-bio
    // button. A non-empty description shows the text. A null or empty description without the flag
    // shows nothing, including no spacer.
    if (description.isNullOrEmpty() && showAddDescription) {
        AddBioButton(onAddDescriptionClick)
        Spacer(Modifier.height(VallelixTheme.spacing.lg))
    } else if (!description.isNullOrEmpty()) {
        // The description is clamped to three lines with an ellipsis. Tapping it opens the full
        // details through onDetailsClick, without a ripple.
        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .clickableNoRipple { onDetailsClick() },
            color = VallelixTheme.colorScheme.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = VallelixTheme.typography.textXsRegular,
        )
        Spacer(Modifier.height(VallelixTheme.spacing.lg))
    }
}

@Composable
private fun ProfileDetailsOverview(
    list: List<ProfileDetailOverviewUiModel>,
    showSeeMore: Boolean,
    onDetailOverviewClick: (detailOverview: ProfileDetailOverviewUiModel) -> Unit,
    onDetailsClick: () -> Unit,
) {
    // Places one row per model with md spacing, then optionally a see-more row sharing that same
    // spacing. An empty list with showSeeMore false emits an empty Column.
    Column(verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.md)) {
        for (model in list) {
            DetailOverview(
                model.icon,
                text = model.text,
                moreCount = model.moreCount,
                onClick = remember(onDetailOverviewClick, model) { { onDetailOverviewClick(model) } },
                onMoreClick = onDetailsClick,
            )
        }
        if (showSeeMore) {
            SeeMore(onDetailsClick)
        }
    }
}

/**
 * Draws one detail row. The icon parameter is a drawable resource ID passed to painterResource,
 * and the whole row reports clicks to onClick.
 */
@Composable
private fun DetailOverview(
    icon: Int,
    text: String,
    moreCount: Int? = null,
    onClick: () -> Unit,
    onMoreClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableNoRipple { onClick() },
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 12dp icon is centered inside a 24dp square with a hairline rounded border, leaving 6dp
        // on each side.
        Box(
            modifier = Modifier
                .size(DETAILS_OVERVIEW_ICON_CONTAINER_SIZE)
                .border(
                    width = 0.5.dp,
                    color = VallelixTheme.colorScheme.borderPrimary,
                    shape = RoundedCornerShape(VallelixTheme.radius.xs),
                ),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                modifier = Modifier
                    .size(DETAILS_OVERVIEW_ICON_SIZE),
                painter = painterResource(icon),
                contentDescription = null,
                tint = VallelixTheme.colorScheme.fgTertiary,
            )
        }
        // A weight of 1 with fill set to false lets long text shrink and ellipsize to leave room
        // for the more-count, while short text keeps its natural width.
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = text,
            overflow = TextOverflow.Ellipsis,
            color = VallelixTheme.colorScheme.textSecondary,
            maxLines = 1,
            style = VallelixTheme.typography.textXsMedium,
        )
        // The count chip appears only when moreCount is non-null. Its own click goes to
        // onMoreClick, which the caller wires to onDetailsClick rather than to the row's model
        // callback.
        moreCount?.let {
            MoreCount(count = moreCount, onClick = onMoreClick)
        }
    }
}

/**
 * A tappable pencil-and-label row with no ripple, shown in place of an empty description when
 * adding one is allowed.
 */
@Composable
private fun AddBioButton(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableNoRipple { onClick() }
            .padding(
                horizontal = VallelixTheme.spacing.xxs,
                vertical = VallelixTheme.spacing.xs,
            ),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            modifier = Modifier.size(16.dp),
            painter = painterResource(R.drawable.ic_pencil_line),
            contentDescription = null,
            tint = VallelixTheme.colorScheme.buttonTertiaryFg,
        )
        Text(
            text = stringResource(R.string.ADD_BIO),
            color = VallelixTheme.colorScheme.textSecondary,
            style = VallelixTheme.typography.textSmSemibold,
        )
    }
}

@Composable
private fun SeeMore(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableNoRipple(onClick),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon takes the 24dp container size minus 2.5dp padding on each side, drawing in
        // 19dp. This keeps the see-more label in the same column as the text of the detail rows
        // above it.
        Icon(
            modifier = Modifier
                .size(DETAILS_OVERVIEW_ICON_CONTAINER_SIZE)
                .padding(2.5.dp),
            painter = painterResource(R.drawable.ic_dots_horizontal),
            contentDescription = null,
            tint = VallelixTheme.colorScheme.fgQuinary,
        )
        Text(
            text = stringResource(R.string.SEE_MORE),
            color = VallelixTheme.colorScheme.textTertiary,
            style = VallelixTheme.typography.textXsSemibold,
        )
    }
}

/**
 * Shows the avatar with its upload animation and anchors the avatar options menu, offset upward,
 * in the same top-start Box.
 */
@Composable
private fun ProfileAvatar(
    avatarUrl: String?,
    model: UserOnlineStatusUiModel? = null,
    isDeleted: Boolean,
    isShowAvatarOptions: Boolean,
    isUploading: Boolean,
    onAvatarClick: (url: String?) -> Unit,
    onViewAvatar: () -> Unit,
    onRemoveAvatar: (url: String) -> Unit,
    onAvatarChange: (changeImageType: ChangeImageType) -> Unit,
    onDismiss: () -> Unit,
) {
    // The avatar is drawn at 70% of the expanded size, computed once. An expanded size of 100dp
    // gives 70dp.
    val avatarSize = remember { UiSize.profileAvatarExpandedSize * 0.7f }
    Box(contentAlignment = Alignment.TopStart) {
        LoadingAnimationWrapper(animated = isUploading) {
            // ProfileAvatarContent is called with the wrapper's scope and settings, and the
            // function it returns is invoked immediately with the alpha supplied by
            // LoadingAnimationWrapper.
            ProfileAvatarContent(
                isUploading,
                this,
                avatarSize.value,
                isShowAvatarOptions,
                avatarUrl,
                isDeleted,
                model,
                onAvatarClick,
            )(it)
        }

        ProfileImageOptions(
            expanded = isShowAvatarOptions,
            imageUrl = avatarUrl,
            offset = DpOffset(0.dp, VallelixTheme.spacing.md - avatarSize),
            viewImageText = stringResource(R.string.VIEW_PHOTO),
            removeImageText = stringResource(R.string.ACTION_REMOVE),
            onViewImageClick = { onViewAvatar() },
            onDismiss = onDismiss,
            onChangeImageClick = onAvatarChange,
        )
    }
}

/**
 * Only the width is fixed at 16dp, so the height follows the drawable's own aspect ratio.
 */
@Composable
private fun GroupNotificationsOffBadge() {
    Icon(
        modifier = Modifier.width(16.dp),
        painter = painterResource(R.drawable.ic_bell_off),
        contentDescription = null,
        tint = VallelixTheme.colorScheme.utilityGray600,
    )
}

/**
 * The removal notice is a rounded, tinted card with padding inside the background and a bottom
 * margin outside it.
 */
@Composable
private fun ProfileDetailsDeletedUser(deletedAt: String?) {
    Column(
        modifier = Modifier
            .padding(bottom = VallelixTheme.spacing.lg)
            .fillMaxWidth()
            .background(
                color = VallelixTheme.colorScheme.bgTertiary,
                shape = RoundedCornerShape(VallelixTheme.radius.md),
            )
            .padding(VallelixTheme.spacing.lg),
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.sm),
    ) {
        Text(
            text = stringResource(R.string.USER_REMOVED_FROM_SYSTEM),
            color = VallelixTheme.colorScheme.textPrimary,
            style = VallelixTheme.typography.textSmSemibold,
        )
        Text(
            text = stringResource(R.string.PROFILE_NO_LONGER_ACTIVE, deletedAt ?: ""),
            color = VallelixTheme.colorScheme.textPrimary,
            style = VallelixTheme.typography.textSmRegular,
        )
    }
}

/**
 * A secondary line of text with an optional faded help icon whose tap opens a tooltip containing
 * subtitleTooltip.
 */
@Composable
private fun ProfileDetailsSubtitle(
    subtitle: String,
    subtitleTooltip: String?,
) {
    Spacer(Modifier.height(VallelixTheme.spacing.xxs))
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = subtitle,
            color = VallelixTheme.colorScheme.textSecondary,
            style = VallelixTheme.typography.textSmRegular,
        )
        subtitleTooltip?.let { tooltipText ->
            Spacer(Modifier.width(VallelixTheme.spacing.xs))
            // TooltipBox passes in a function that opens the tooltip. The icon calls it on tap and
            // also uses the tooltip text as its accessibility description.
            TooltipBox(tooltipText = tooltipText) { invokeTooltipMenu ->
                Icon(
                    modifier = Modifier
                        .size(16.dp)
                        .clickableNoRipple { invokeTooltipMenu() }
                        .alpha(0.4f),
                    painter = painterResource(R.drawable.ic_help_circle),
                    contentDescription = tooltipText,
                    tint = VallelixTheme.colorScheme.fgQuarterary,
                )
            }
        }
    }
}

/**
 * Both sizes are shared by DetailOverview and SeeMore, so their icon slots line up in one column.
 */
private val DETAILS_OVERVIEW_ICON_CONTAINER_SIZE = 24.dp
private val DETAILS_OVERVIEW_ICON_SIZE = 12.dp

/**
 * Renders the header once for each sample supplied by ProfileHeaderPropertiesProvider. Every flag
 * and callback keeps its default, so no menus, uploads or loading state are shown.
 */
@ThemePreview
@Composable
private fun Preview(
    @PreviewParameter(ProfileHeaderPropertiesProvider::class) profileHeaderProperties: ProfileHeaderProperties,
) {
    VallelixTheme {
        ProfileHeader(properties = profileHeaderProperties)
    }
}
