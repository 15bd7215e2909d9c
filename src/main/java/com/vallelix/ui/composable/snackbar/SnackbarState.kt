package com.vallelix.ui.composable.snackbar

import androidx.annotation.DrawableRes

/** What a [Snackbar] shows: its message with an optional icon. */
data class SnackbarData(
    @DrawableRes val iconRes: Int? = null,
    val message: String = "",
)

/** A tappable label at the end of a [Snackbar]. */
data class SnackbarAction(
    val label: String,
    val onClick: () -> Unit,
)

/**
 * The state of a [Snackbar]: whether it is shown, what it shows and its optional action. A
 * hidden snackbar keeps its data, so it leaves with the content it had.
 */
data class SnackbarState(
    val isVisible: Boolean = false,
    val data: SnackbarData = SnackbarData(),
    val action: SnackbarAction? = null,
)
