package com.vallelix.composable.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.vallelix.composable.button.NavigationBackButton
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

/**
 * Lays out a back button, a title and a pill-shaped submit button in one row. The default
 * submitText is read from a string resource during composition. enableSubmit has no default, so
 * each caller must decide it, while both click callbacks default to doing nothing.
 */
@Composable
fun ComposerTopBar(
    title: String,
    submitText: String = stringResource(R.string.POST),
    enableSubmit: Boolean,
    onBackClick: () -> Unit = {},
    onSubmitClick: () -> Unit = {}
) {
    Surface(
        color = VallelixTheme.colorScheme.bgPrimaryAlt
    ) {
        // The window insets padding comes before the horizontal padding, so system bar space is
        // reserved outside the bar's own side padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(TopAppBarDefaults.windowInsets)
                .padding(
                    horizontal = UiSize.topAppBarHorizontalPadding
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            NavigationBackButton(
                onClick = onBackClick
            )

            // weight(1f) gives the title all the width the other children leave, which pushes the
            // button to the end. The text is centred within that leftover span, not across the
            // whole bar, so it drifts off-centre when the back button and submit button differ in
            // width.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = VallelixTheme.colorScheme.textPrimary,
                textAlign = TextAlign.Center,
                style = VallelixTheme.typography.textSmSemibold
            )

            Spacer(Modifier.width(VallelixTheme.spacing.spacingXs))

            // defaultMinSize(1.dp, 1.dp) replaces Material's larger minimum button size, so the
            // pill sizes to its label plus contentPadding. When enableSubmit is false, clicks are
            // ignored and the disabled colours are used.
            Button(
                onClick = onSubmitClick,
                modifier = Modifier
                    .defaultMinSize(1.dp, 1.dp),
                enabled = enableSubmit,
                shape = RoundedCornerShape(VallelixTheme.radius.radiusFull),
                colors = ButtonDefaults.buttonColors(
                    containerColor = VallelixTheme.colorScheme.buttonPrimaryBg,
                    contentColor = VallelixTheme.colorScheme.buttonPrimaryFg,
                    disabledContainerColor = VallelixTheme.colorScheme.bgDisabled,
                    disabledContentColor = VallelixTheme.colorScheme.fgDisabled
                ),
                contentPadding = PaddingValues(
                    horizontal = VallelixTheme.spacing.spacingXl,
                    vertical = VallelixTheme.spacing.spacingXs
                )
            ) {
                Text(
                    text = submitText,
                    style = VallelixTheme.typography.textXsSemibold
                )
            }

            // Puts spacingLg between the button and the row's end padding, so the button sits
            // further in than the back button does on the start side.
            Spacer(Modifier.width(VallelixTheme.spacing.spacingLg))
        }
    }
}

/**
 * Shows the disabled submit state with the default resource label and no-op callbacks.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        ComposerTopBar(
            title = "Title",
            enableSubmit = false
        )
    }
}
