package com.vallelix.ui.activities

import com.vallelix.ui.view.FabState

/**
 * How the host activity of a legacy fragment shows itself while that fragment is on screen: the
 * toolbar's [title] and [elevation], the add button ([fabState]), whether the toolbar is hidden,
 * whether the search action shows, and whether the screen is [restricted] for the user.
 */
data class ActivityConfiguration @JvmOverloads constructor(
    val title: String,
    val elevation: Float,
    val fabState: FabState,
    val hideToolbar: Boolean,
    val showSearch: Boolean = false,
    val restricted: Boolean = false,
)
