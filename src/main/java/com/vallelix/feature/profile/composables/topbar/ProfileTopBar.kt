/*
 * Draws a profile screen's top bar: a cover-image background with an avatar and title row, a back
 * button, an optional add button and an optional options menu. The caller-supplied alpha fades the
 * background, details and add button, while the back and options buttons stay fully opaque.
 * ProfileTopBar layers TopAppBarBackground under TopAppBarContent in one Box. The options menu is
 * open exactly when the caller passes a non-null ShowProfileOptions, and it reports dismissal back
 * to the caller. AddButton keeps its own expanded flag, and ProfileMoreOptionsButton keeps its
 * last item list and any pending confirmation in local state.
 */
package com.vallelix.feature.profile.composables.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow

import coil3.compose.AsyncImage

import com.vallelix.R
import com.vallelix.composable.avatar.Avatar
import com.vallelix.composable.avatar.AvatarDefaults
import com.vallelix.composable.button.NavigationBackButton
import com.vallelix.composable.dialog.BasicAlertDialog
import com.vallelix.composable.dropdownmenu.BasicDropDownMenuItem
import com.vallelix.composable.dropdownmenu.ComposeOptionsDropdownMenu
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.feature.profile.options.ProfileOptionUiModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.usecase.ComposeOption
import com.vallelix.util.UiAlpha
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview

const val PROFILE_TOP_BAR_VISIBILITY_THRESHOLD_PERCENTAGE = 0.3f

@Composable
fun ProfileTopBar(
    modifier: Modifier = Modifier,
    properties: ProfileTopBarProperties,
    alpha: Float = 0f,
    options: ShowProfileOptions? = null,
    onBackClick: () -> Unit = {},
    onComposeOptionClick: (ComposeOption) -> Unit = {},
    onOptionsClick: () -> Unit = {},
    onOptionsDismiss: () -> Unit = {},
    onOptionItemClick: (ProfileOptionType) -> Unit = {}
) {
    // While the top bar is visible, clicks on its area are absorbed.
    val isAboveShownThreshold = remember(alpha) {
        // Keyed on alpha, so a new derived state is built whenever alpha changes. It is true for
        // any alpha above zero: 0.01 already makes the bar absorb clicks, and only exactly 0 lets
        // them through.
        derivedStateOf { alpha > 0.0f }
    }

    // The empty click handler consumes taps on the bar's area so they don't reach whatever is
    // drawn beneath it. At alpha 0 the plain modifier is used, so the invisible bar doesn't block
    // the content under it.
    val thresholdModifier = if (isAboveShownThreshold.value) {
        modifier.clickableNoRipple {
            // Intentionally empty: only absorbs the click
        }
    } else {
        modifier
    }

    // The background is composed first so the content row draws on top of it. The background uses
    // matchParentSize, so the Box's size comes from the content alone: status bar inset, padding
    // and button row.
    Box(
        modifier = thresholdModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Only this layer, plus the details and the add button, follow alpha. The back and options
        // buttons below are never faded.
        TopAppBarBackground(
            coverImageUrl = properties.coverImageUrl,
            alpha = alpha
        )

        TopAppBarContent(
            properties = properties,
            alpha = alpha,
            options = options,
            onBackClick = onBackClick,
            onComposeOptionClick = onComposeOptionClick,
            onOptionsClick = onOptionsClick,
            onOptionsDismiss = onOptionsDismiss,
            onOptionItemClick = onOptionItemClick
        )
    }
}

@Composable
private fun TopAppBarContent(
    properties: ProfileTopBarProperties,
    alpha: Float,
    options: ShowProfileOptions? = null,
    onBackClick: () -> Unit,
    onComposeOptionClick: (ComposeOption) -> Unit,
    onOptionsClick: () -> Unit,
    onOptionsDismiss: () -> Unit,
    onOptionItemClick: (ProfileOptionType) -> Unit
) {
    // The status-bar inset is applied to the content only, so the buttons sit below the system bar
    // while the background, which matches the parent, extends behind it.
    Column(
        modifier = Modifier.windowInsetsPadding(insets = WindowInsets.statusBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = VallelixTheme.spacing.spacingLg,
                vertical = VallelixTheme.spacing.spacingLg
            ),
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Drawn at full opacity regardless of alpha, so back navigation works even while the
            // rest of the bar is hidden.
            NavigationBackButton(
                onClick = onBackClick,
                modifier = Modifier.size(UiSize.profileTopBarButtonSize),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = VallelixTheme.colorScheme.alphaBlack40,
                    contentColor = VallelixTheme.colorScheme.fgWhite
                )
            )
            // Takes the leftover width through its weight, which pushes the add and options
            // buttons to the end of the row.
            TopAppBarDetails(
                properties = properties,
                alpha = alpha
            )
            // With no compose options the button is left out entirely. This also drops AddButton's
            // remembered expanded state.
            if (properties.composeOptions.isNotEmpty()) {
                AddButton(
                    alpha = alpha,
                    composeOptions = properties.composeOptions,
                    onComposeOptionClick = onComposeOptionClick
                )
            }
            if (properties.isShowOptionsButton) {
                ProfileMoreOptionsButton(
                    options = options,
                    onOptionsClick = onOptionsClick,
                    onDismiss = onOptionsDismiss,
                    onOptionItemClick = onOptionItemClick
                )
            }
        }
    }
}

@Composable
private fun BoxScope.TopAppBarBackground(
    coverImageUrl: String?,
    alpha: Float
) {
    // The graphics layer fades the image and the overlay together as one unit. At alpha 0 neither
    // is visible.
    Box(
        modifier = Modifier
            .matchParentSize()
            .graphicsLayer { this.alpha = alpha },
        contentAlignment = Alignment.TopStart
    ) {
        // The gray background shows wherever the image hasn't painted, for example while it loads.
        // Crop fills the bar's bounds without letterboxing.
        AsyncImage(
            model = coverImageUrl,
            modifier = Modifier
                .matchParentSize()
                .background(Color.Gray),
            contentDescription = "cover_image",
            contentScale = ContentScale.Crop
        )
        // A tint over the cover image. Its own alpha comes from UiAlpha, and the outer layer's
        // alpha multiplies it.
        Spacer(
            modifier = Modifier
                .matchParentSize()
                .background(
                    VallelixTheme.colorScheme.bgOverlay.copy(alpha = UiAlpha.bgOverlayAlpha)
                )
        )
    }
}

@Composable
@Suppress("UnusedPrivateMember")
private fun RowScope.TopAppBarDetails(
    properties: ProfileTopBarProperties,
    alpha: Float
) {
    // Weight 1 claims the row's spare width, and the layer alpha fades the avatar and texts
    // together.
    Row(
        modifier = Modifier.weight(weight = 1f).graphicsLayer { this.alpha = alpha },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(
            config = AvatarDefaults.config(size = UiSize.profileAvatarCollapsedSize),
            imageUrl = properties.avatarThumbnailUrl,
            isDeleted = properties.isDeleted,
            model = (properties as? ProfileTopBarProperties.User)?.status
        )

        Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingMd))

        // The inner weight gives the text column whatever width remains after the avatar and
        // spacer, so long titles are ellipsized instead of pushing the buttons off screen.
        Column(
            modifier = Modifier.weight(weight = 1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = properties.title,
                color = VallelixTheme.colorScheme.textPrimaryOnBrand,
                overflow = TextOverflow.Ellipsis,
                style = VallelixTheme.typography.textSmSemibold,
                maxLines = 1
            )

            // The second line is composed only when a subtitle exists; otherwise the title is the
            // column's only child.
            properties.subtitle?.let { subtitle ->
                Text(
                    text = subtitle,
                    color = VallelixTheme.colorScheme.textWhite,
                    overflow = TextOverflow.Ellipsis,
                    style = VallelixTheme.typography.textXsRegular,
                    maxLines = 1
                )
            }
        }
    }
}

@Composable
private fun AddButton(
    alpha: Float,
    composeOptions: List<ComposeOption>,
    onComposeOptionClick: (ComposeOption) -> Unit
) {
    // Remembered without a key, so the flag survives recomposition but resets whenever the button
    // leaves composition.
    var addActionButtonIsExpanded by remember { mutableStateOf(false) }
    Box(contentAlignment = Alignment.TopStart) {
        // Clicks are ignored only at exactly 0; at 0.01 the nearly invisible button already
        // responds. With a single option, for example [ComposeUpdate], that option is reported
        // directly and no menu opens. With two or more, the dropdown opens.
        IconButton(
            onClick = {
                if (alpha == 0f) return@IconButton // Ignore clicks while invisible
                if (composeOptions.size == 1) {
                    onComposeOptionClick.invoke(composeOptions.first())
                } else {
                    addActionButtonIsExpanded = true
                }
            },
            modifier = Modifier
                .size(UiSize.profileTopBarButtonSize)
                .graphicsLayer { this.alpha = alpha },
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = VallelixTheme.colorScheme.alphaBlack40,
                contentColor = VallelixTheme.colorScheme.fgWhite
            )
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_plus_solid),
                contentDescription = stringResource(
                    id = R.string.compose_menu_toggle_description
                )
            )
        }

        // Choosing an item reports it and then closes the menu; dismissing closes it without
        // reporting anything.
        ComposeOptionsDropdownMenu(
            expanded = addActionButtonIsExpanded,
            onDismiss = {
                addActionButtonIsExpanded = false
            },
            composerOptions = composeOptions,
            onComposeOptionClick = { composeOption ->
                onComposeOptionClick(composeOption)
                addActionButtonIsExpanded = false
            }
        )
    }
}

@Composable
private fun ProfileMoreOptionsButton(
    options: ShowProfileOptions? = null,
    onOptionsClick: () -> Unit,
    onDismiss: () -> Unit,
    onOptionItemClick: (ProfileOptionType) -> Unit
) {
    // Converts the window's pixel width to dp for sizing the menu. For example, 1080 px at density
    // 2.625 gives about 411 dp, so the menu below is about 288 dp wide.
    val screenWidth = with(LocalDensity.current) { LocalWindowInfo.current.containerSize.width.toDp() }
    // Non-null while a chosen option is waiting for confirmation; the dialog at the end is shown
    // exactly while this holds a value.
    val confirmationDialog = remember { mutableStateOf<ProfileOptionUiModel.Confirmation?>(null) }

    // Holds the last non-null item list. When options returns to null, the menu keeps these items
    // instead of being emptied.
    val dropdownMenuItems = remember { mutableStateOf<List<ProfileOptionUiModel>>(emptyList()) }
    // The effect runs after composition, so when options first becomes non-null the menu is
    // composed once with the previous, or empty, list before the new items arrive.
    LaunchedEffect(options) {
        if (options != null) {
            dropdownMenuItems.value = options.items
        }
    }

    Box(contentAlignment = Alignment.TopStart) {
        // The click only notifies the caller. The menu opens only once the caller supplies a
        // non-null options value.
        IconButton(
            onClick = onOptionsClick,
            modifier = Modifier.size(UiSize.profileTopBarButtonSize),
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = VallelixTheme.colorScheme.alphaBlack40,
                contentColor = VallelixTheme.colorScheme.fgWhite
            )
        ) {
            Icon(
                painter = painterResource(id = com.vallelix.composable.avatar.R.drawable.ic_threedots_vertical),
                contentDescription =
                    stringResource(id = R.string.profile_top_bar_options_button_description)
            )
        }
        // Open state is driven entirely by options. Outside taps call onDismiss, which must clear
        // options for the menu to close.
        DropdownMenu(
            expanded = options != null,
            onDismissRequest = onDismiss,
            modifier = Modifier.width(screenWidth * 0.7f),
            containerColor = VallelixTheme.colorScheme.bgPrimary
        ) {
            dropdownMenuItems.value.forEach { model ->
                BasicDropDownMenuItem(
                    icon = painterResource(id = model.iconRes),
                    text = model.text,
                    description = model.description,
                    textColor = if (model.isTerminalOption) {
                        VallelixTheme.colorScheme.textErrorPrimary
                    } else {
                        VallelixTheme.colorScheme.textPrimary
                    },
                    iconTint = if (model.isTerminalOption) {
                        VallelixTheme.colorScheme.fgErrorPrimary
                    } else {
                        VallelixTheme.colorScheme.fgTertiary
                    },
                    onClick = {
                        if (model.confirmation != null) {
                            // The item is not reported yet, and the menu is not closed here; the
                            // dialog decides what happens next.
                            confirmationDialog.value = model.confirmation
                        } else {
                            // Reported immediately. The menu stays open unless the caller responds
                            // by clearing options.
                            onOptionItemClick(model.type)
                        }
                    }
                )
            }
        }
    }

    // Composed outside the Box, so the dialog shows independently of whether the menu is still
    // open. Confirm reports the confirmation's own type and then clears it; cancel only clears it.
    confirmationDialog.value?.let {
        BasicAlertDialog(
            title = it.title,
            body = it.body,
            confirmButtonText = it.confirmButtonText,
            cancelButtonText = it.cancelButtonText,
            onCancel = {
                confirmationDialog.value = null
            },
            onConfirm = {
                onOptionItemClick(it.type)
                confirmationDialog.value = null
            }
        )
    }
}

/**
 * Alpha is left at its default of 0, so the preview shows the hidden state. The background,
 * details and add button are fully transparent, and with two compose options the add button would
 * open a menu rather than report directly.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        ProfileTopBar(
            properties = ProfileTopBarProperties.User(
                title = AnnotatedString("Sample User"),
                subtitle = "Sample Group",
                coverImageUrl = "https://images.example/cover.jpg",
                avatarThumbnailUrl = "avatar_thumbnail",
                status = null,
                isDeleted = false,
                composeOptions = listOf(ComposeOption.ComposeUpdate, ComposeOption.ComposePrivateMessage),
            )
        )
    }
}
