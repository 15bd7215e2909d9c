/*
 * Shows the profile screen's load-failure state: a back button in the top-left corner and a retry
 * prompt in the centre, both on a tertiary background. It holds no state. Both callbacks are
 * passed straight to the child components, so the caller decides what back and retry do.
 */
package com.vallelix.feature.profile.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.vallelix.composable.FailedToLoad
import com.vallelix.composable.button.NavigationBackButton
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview

@Composable
fun ProfileFailedToLoad(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onRetryClick: () -> Unit
) {
    // Box stacks its children, and later children draw on top. FailedToLoad is placed last, so it
    // draws above the back button wherever they overlap.
    Box(
        modifier = modifier.background(VallelixTheme.colorScheme.bgTertiaryAlt),
        contentAlignment = Alignment.TopStart
    ) {
        // The padding wrapper insets the fixed-size button from the corner without changing the
        // button's own size.
        Box(Modifier.padding(VallelixTheme.spacing.spacingLg)) {
            NavigationBackButton(
                modifier = Modifier.size(UiSize.profileTopBarButtonSize),
                colors =
                IconButtonDefaults.iconButtonColors(
                    containerColor = VallelixTheme.colorScheme.alphaBlack40,
                    contentColor = VallelixTheme.colorScheme.fgWhite
                ),
                onClick = onBackClick
            )
        }

        // align(Center) overrides the parent's TopStart for this child only. Because padding comes
        // after fillMaxWidth, the content is shrunk inside the full width.
        FailedToLoad(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(VallelixTheme.spacing.spacing6Xl)
                .align(Alignment.Center),
            onRetryClick = onRetryClick
        )
    }
}

/**
 * The preview wraps the composable in VallelixTheme because its colours and spacing are read from
 * the theme during composition.
 */
@Composable
@ThemePreview
private fun Preview() = VallelixTheme {
    ProfileFailedToLoad(
        onBackClick = {},
        onRetryClick = {}
    )
}
