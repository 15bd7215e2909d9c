package com.vallelix.feature.profile.composables.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.ui.compose.theme.VallelixTheme

/** The whole bio (of a user) or description (of a group) at the top of a profile's details. */
@Composable
fun ProfileDetailsBio(text: String) {
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = text,
        color = VallelixTheme.colorScheme.textSecondary,
        style = VallelixTheme.typography.textSmRegular,
    )
}
