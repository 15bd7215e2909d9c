package com.vallelix.feature.profile.composables.topbar

import com.vallelix.feature.profile.options.ProfileOptionUiModel

/**
 * The options menu of a profile while it is open, with its [items] in order.
 */
data class ShowProfileOptions(val items: List<ProfileOptionUiModel>)
