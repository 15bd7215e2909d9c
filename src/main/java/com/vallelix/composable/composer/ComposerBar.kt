/*
 * Renders a composer toolbar that switches between a row of insert/attachment buttons and a row of
 * text-format toggles, with a keyboard-dismiss button kept at the right. ComposerBar reads
 * ComposerBarState: isTextFormatActive picks which of the two rows is visible, and both rows sit
 * stacked in one Box so one slides out while the other slides in. The format toggles mirror
 * textFormatCheckState. A click only reports the requested new value through
 * onTextFormatItemClick, so the caller must update the state for the toggle to change. When the
 * state changes and the editor has focus, each item's state is pushed into the MarkdownEditText.
 * Bar buttons are hidden according to ComposerBarConfig and enabled according to flags in the
 * state.
 */
package com.vallelix.composable.composer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.vallelix.composable.button.NavigationBackButton
import com.vallelix.feature.compose.composerbar.ComposerBarItemType
import com.vallelix.feature.compose.composerbar.ComposerBarItemType.CAMERA
import com.vallelix.feature.compose.composerbar.ComposerBarItemType.GIF
import com.vallelix.feature.compose.composerbar.ComposerBarItemType.IMAGE
import com.vallelix.feature.compose.composerbar.ComposerBarItemType.MENTION
import com.vallelix.feature.compose.composerbar.ComposerBarItemType.TEXT_FORMAT
import com.vallelix.feature.compose.composerbar.ComposerBarItemType.VIDEO
import com.vallelix.feature.compose.composerbar.ComposerBarState
import com.vallelix.feature.compose.composerbar.TextFormatItemType
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.view.markdown.MarkdownEditText
import com.vallelix.util.annotation.ThemePreview

/**
 * When text is null, the format toggles still render and report clicks, but no style is ever
 * applied to an editor.
 */
@Composable
fun ComposerBar(
    modifier: Modifier = Modifier,
    composerBarState: ComposerBarState,
    text: MarkdownEditText? = null,
    config: ComposerBarConfig = ComposerBarDefaults.config(),
    onItemClick: (ComposerBarItemType) -> Unit = {},
    onTextFormatClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onTextFormatItemClick: (TextFormatItemType, Boolean) -> Unit = { _, _ -> },
    onDismissKeyboardClick: () -> Unit = {},
) {
    // IntrinsicSize.Min sizes the row to its tallest child, so the dismiss button's fillMaxHeight
    // matches the toolbar height instead of growing without bound.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(VallelixTheme.colorScheme.bgPrimaryAlt),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this Box all the width the dismiss button leaves over. Both animated
        // rows are children of it and overlap at TopStart while one enters and the other exits.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            TextFormatItems(
                visible = composerBarState.isTextFormatActive,
                textFormatCheckState = composerBarState.textFormatCheckState,
                markdownEditText = text,
                onBackClick = onBackClick,
                onItemClick = onTextFormatItemClick,
            )

            // The text format item switches the bar into formatting mode instead of being forwarded
            BarItems(
                visible = !composerBarState.isTextFormatActive,
                config = config,
                isVideoButtonEnabled = composerBarState.isVideoButtonEnabled,
                isImageButtonsEnabled = composerBarState.isImageButtonsEnabled,
                onItemClick = remember(onTextFormatClick, onItemClick) { { if (it == TEXT_FORMAT) onTextFormatClick() else onItemClick(it) } },
            )
        }

        // Sits outside the weighted Box, so it stays visible in both modes and is never covered by
        // the sliding rows.
        DismissKeyboardButton(
            modifier = Modifier.fillMaxHeight(),
            onClick = onDismissKeyboardClick,
        )
    }
}

@Composable
private fun TextFormatItems(
    visible: Boolean,
    textFormatCheckState: Map<TextFormatItemType, Boolean>,
    markdownEditText: MarkdownEditText?,
    onBackClick: () -> Unit,
    onItemClick: (TextFormatItemType, Boolean) -> Unit,
) {
    // Offsets of +it slide this row in from the right and out to the right by its full width.
    // BarItems uses -it, so the two rows move in opposite directions as a pair.
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.fillMaxWidth(),
        enter = slideInHorizontally(initialOffsetX = { it }),
        exit = slideOutHorizontally(targetOffsetX = { it }),
    ) {
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXl),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NavigationBackButton(
                onClick = onBackClick,
            )

            // A type absent from textFormatCheckState compares unequal to true and is shown as
            // inactive.
            TextFormatItemType.entries.forEach { type: TextFormatItemType ->
                val isActive = textFormatCheckState[type] == true

                // Applies the current toggle state of this item to the editor
                LaunchedEffect(isActive, type) {
                    // The effect is keyed on isActive and type. It runs on first composition and
                    // again whenever that item's state changes, not on the click itself. It does
                    // nothing without an editor or while the editor lacks focus.
                    val textField = markdownEditText ?: return@LaunchedEffect
                    if (!textField.isFocused) return@LaunchedEffect

                    // isChecked is passed inverted and triggerTextFormatStyle inverts it again, so
                    // the editor receives isActive. For example, with BOLD active, isChecked is
                    // false and triggerStyle(BOLD, true) is called.
                    triggerTextFormatStyle(
                        markdownEditText = textField,
                        type = type,
                        isChecked = !isActive,
                    )
                }

                // Reports the opposite of the current state. Keying remember on isActive makes the
                // lambda capture the fresh value after each state change.
                val onClick = remember(onItemClick, type, isActive) { { onItemClick(type, !isActive) } }
                val containerColor = if (isActive) {
                    VallelixTheme.colorScheme.buttonPrimaryBg
                } else {
                    Color.Transparent
                }
                val contentColor = if (isActive) {
                    VallelixTheme.colorScheme.buttonPrimaryFg
                } else {
                    VallelixTheme.colorScheme.fgQuinary
                }
                // clip uses the same shape as the background, so the click ripple stays inside the
                // 24dp rounded square.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(RoundedCornerShape(VallelixTheme.radius.radiusXs))
                        .background(containerColor, RoundedCornerShape(VallelixTheme.radius.radiusXs))
                        .clickable(onClick = onClick),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Icon(
                        painter = painterResource(type.iconRes),
                        contentDescription = type.name,
                        tint = contentColor,
                    )
                }
            }
        }
    }
}

@Composable
private fun BarItems(
    visible: Boolean,
    config: ComposerBarConfig,
    isVideoButtonEnabled: Boolean,
    isImageButtonsEnabled: Boolean,
    onItemClick: (ComposerBarItemType) -> Unit,
) {
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.fillMaxWidth(),
        enter = slideInHorizontally(initialOffsetX = { -it }),
        exit = slideOutHorizontally(targetOffsetX = { -it }),
    ) {
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Button order follows the declaration order of ComposerBarItemType. Types rejected by
            // shouldSkip are left out entirely rather than shown disabled.
            ComposerBarItemType.entries.forEach { type: ComposerBarItemType ->
                if (type.shouldSkip(config)) return@forEach

                // CAMERA and IMAGE share one flag; every type other than VIDEO, CAMERA and IMAGE
                // is always enabled.
                val enabled = when (type) {
                    CAMERA, IMAGE -> isImageButtonsEnabled
                    VIDEO -> isVideoButtonEnabled
                    else -> true
                }
                // Disabled buttons keep the same foreground colour at 30% alpha, and enabled ones
                // use it at full strength.
                val colors = IconButtonDefaults.iconButtonColors(
                    contentColor = VallelixTheme.colorScheme.fgQuinary,
                    disabledContentColor = VallelixTheme.colorScheme.fgQuinary.copy(alpha = .3f),
                )

                IconButton(
                    onClick = remember(onItemClick, type) { { onItemClick(type) } },
                    enabled = enabled,
                    colors = colors,
                ) {
                    Icon(
                        painter = painterResource(type.iconRes),
                        contentDescription = type.name,
                    )
                }
            }
        }
    }
}

/**
 * Only TEXT_FORMAT, MENTION and GIF are gated by config, and every other type is always shown.
 * Hiding TEXT_FORMAT removes the only button in this bar that leads into formatting mode.
 */
private fun ComposerBarItemType.shouldSkip(config: ComposerBarConfig): Boolean =
    when (this) {
        TEXT_FORMAT -> !config.isSupportRichText
        MENTION -> !config.isSupportMentions
        GIF -> !config.isSupportGif
        else -> false
    }

/**
 * This when is the expression body, so it must cover every TextFormatItemType. A new entry fails
 * to compile until it is mapped to a MarkdownEditText.TextStyle here. Each branch passes
 * !isChecked on to triggerStyle.
 */
private fun triggerTextFormatStyle(markdownEditText: MarkdownEditText, type: TextFormatItemType, isChecked: Boolean) = when (type) {
    TextFormatItemType.BOLD -> markdownEditText.triggerStyle(MarkdownEditText.TextStyle.BOLD, !isChecked)
    TextFormatItemType.ITALIC -> markdownEditText.triggerStyle(MarkdownEditText.TextStyle.ITALIC, !isChecked)
    TextFormatItemType.STRIKETHROUGH -> markdownEditText.triggerStyle(MarkdownEditText.TextStyle.STRIKE, !isChecked)
    TextFormatItemType.UNORDERED_LIST -> markdownEditText.triggerStyle(MarkdownEditText.TextStyle.UNORDERED_LIST, !isChecked)
    TextFormatItemType.ORDERED_LIST -> markdownEditText.triggerStyle(MarkdownEditText.TextStyle.ORDERED_LIST, !isChecked)
}

@ThemePreview
@Composable
private fun Preview() =
    VallelixTheme {
    }
