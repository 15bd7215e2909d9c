package com.vallelix.util

import androidx.compose.ui.unit.dp

/** Sizes shared by the screens. */
object UiSize {
    /** Width to height of an image whose own size is not known. */
    const val defaultImageAspectRatio = 4f / 3f
    /** Width to height of a cover image. */
    const val coverImageAspectRatio = 16f / 9f

    /** How far a snackbar sits above the bottom edge. */
    val snackbarYOffset = 24.dp
    /** Same offset under its earlier name. */
    @get:JvmName("getSnackbarYOffsetCapitalized")
    val SnackbarYOffset = snackbarYOffset

    val topAppBarHorizontalPadding = 4.dp
    val tabRowHeight = 48.dp

    val feedAvatarSize = 40.dp
    val feedButtonsIconSize = 20.dp
    val feedReactionsButtonHeight = 36.dp
    val feedFilterMinHeight = 32.dp
    val eventAudienceAvatarSize = 24.dp
    val pinnedItemMediaSizeSmall = 64.dp
    val compactComposerImageHeight = 80.dp
    val filesListIconSize = 40.dp
    val userListAvatarSize = 40.dp

    val profileAvatarExpandedSize = 96.dp
    val profileAvatarCollapsedSize = 32.dp
    val profileTopBarButtonSize = 40.dp
}
