package com.vallelix.feature.profile.options

import androidx.annotation.DrawableRes
import com.vallelix.feature.profile.composables.topbar.ProfileOptionType

/**
 * One item of a profile's options menu; an option with a [confirmation] asks before it runs.
 */
data class ProfileOptionUiModel(
    val type: ProfileOptionType,
    @DrawableRes val iconRes: Int,
    val text: String,
    val description: String? = null,
    val isTerminalOption: Boolean = false,
    val confirmation: Confirmation? = null,
) {
    data class Confirmation(
        val type: ProfileOptionType,
        val title: String,
        val body: String,
        val confirmButtonText: String,
        val cancelButtonText: String,
    )
}
