/*
 * Lays out an announcement as a full-screen column with a title, a description and a full-width
 * primary button, evenly spaced. The hosting activity supplies all three strings and the click
 * action, so more than one host can use it.
 */
package com.vallelix.feature.featureannouncements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.composable.button.primary.PrimaryButton
import com.vallelix.ui.compose.theme.VallelixTheme

/** A full screen about the app's new features: a title, a text and one button. */
@Composable
internal fun FeatureAnnouncementsScreen(
    title: String,
    description: String,
    buttonText: String,
    onButtonClick: () -> Unit,
) {
    // background comes before safeDrawingPadding, so the colour runs behind the system bars. The
    // text and button stay inside the safe area and then get a further spacingXl inset.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VallelixTheme.colorScheme.bgPrimaryAlt)
            .safeDrawingPadding()
            .padding(VallelixTheme.spacing.spacingXl),
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingLg),
    ) {
        // Title and description differ only in colour and type style. The column's spacedBy
        // supplies the gaps, so no spacers are needed between the three children.
        Text(text = title, color = VallelixTheme.colorScheme.textPrimary, style = VallelixTheme.typography.textXlBold)
        Text(text = description, color = VallelixTheme.colorScheme.textSecondary, style = VallelixTheme.typography.textMdRegular)
        PrimaryButton(modifier = Modifier.fillMaxWidth(), text = buttonText, onClick = onButtonClick)
    }
}
