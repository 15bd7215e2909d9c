/*
 * Shows a centred error block with a primary title, a secondary explanatory line and a retry
 * button, stacked from the top. The caller owns what retry does: onRetryClick is passed straight
 * to the button, and the optional modifier sizes and places the column.
 */
package com.vallelix.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.vallelix.composable.button.RetryButton
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

@Composable
fun FailedToLoad(modifier: Modifier = Modifier, onRetryClick: () -> Unit) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.FAILED_TO_LOAD),
            color = VallelixTheme.colorScheme.textPrimary,
            textAlign = TextAlign.Center,
            style = VallelixTheme.typography.textLgSemibold,
        )

        // The same extra-small gap sits between the title and the message and between the message
        // and the button, so both spacers must change together to keep the spacing even.
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingXs))

        Text(
            text = stringResource(R.string.SOMETHING_WENT_WRONG_MSG),
            color = VallelixTheme.colorScheme.textSecondary,
            textAlign = TextAlign.Center,
            style = VallelixTheme.typography.textXsRegular,
        )

        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingXs))

        RetryButton(
            onClick = onRetryClick,
        )
    }
}

/**
 * The preview passes a no-op retry lambda because only the layout is being shown.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        FailedToLoad(
            onRetryClick = {},
        )
    }
}
