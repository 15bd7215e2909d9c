/*
 * Draws the heading of the profile details section as themed text.
 */
package com.vallelix.feature.profile.group.details

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

@Composable
internal fun ProfileDetailsTitle() {
    // The string resource supplies localized text, and the color and type style come from the app
    // theme.
    Text(
        text = stringResource(R.string.PROFILE_DETAILS),
        color = VallelixTheme.colorScheme.textPrimary,
        style = VallelixTheme.typography.textSmSemibold,
    )
}
