/*
 * Draws an animated snackbar bar from a SnackbarState. The bar shows or hides with its visibility
 * flag, its data supplies an optional icon and a message, and an optional action adds a clickable
 * label at the end. A themed preview renders one visible instance with an icon and a message.
 */
package com.vallelix.ui.composable.snackbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

@Composable
fun Snackbar(modifier: Modifier = Modifier, state: SnackbarState) {
    // The slide lambdas return the full height, so the bar enters from one full height below its
    // place and leaves the same way while it fades.
    AnimatedVisibility(
        visible = state.isVisible,
        modifier = modifier,
        enter = fadeIn() + slideInVertically { it },
        exit = fadeOut() + slideOutVertically { it }
    ) {
        // Modifier order matters here: the outer padding is a margin outside the shadow, and the
        // shadow and background share one rounded shape so their edges line up. The inner padding
        // comes after the background, so the content sits inside the colored area.
        Row(
            modifier = Modifier
                .padding(horizontal = VallelixTheme.spacing.spacing2Xl)
                .shadow(
                    elevation = 8.dp,
                    shape = RoundedCornerShape(VallelixTheme.radius.radiusMd)
                )
                .background(
                    color = VallelixTheme.colorScheme.bgOverlay,
                    shape = RoundedCornerShape(VallelixTheme.radius.radiusMd)
                )
                .padding(horizontal = VallelixTheme.spacing.spacingLg, vertical = VallelixTheme.spacing.spacingMd),
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is drawn only when iconRes is non-null, and the message doubles as its
            // content description.
            state.data.iconRes?.let { iconRes ->
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = state.data.message,
                    tint = VallelixTheme.colorScheme.fgWhite,
                    modifier = Modifier.size(16.dp),
                )
            }
            Text(
                text = state.data.message,
                color = VallelixTheme.colorScheme.textPrimaryOnBrand,
                style = VallelixTheme.typography.textXsMedium
            )
            // The Spacer is itself a Row child, so spacedBy adds a gap on each side of it, and the
            // message and action end up 3 × spacingMd apart.
            state.action?.let { action ->
                Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingMd))
                Text(
                    text = action.label,
                    color = VallelixTheme.colorScheme.textPrimaryOnBrand,
                    style = VallelixTheme.typography.textXsMedium,
                    modifier = Modifier
                        .clickable(onClick = action.onClick)
                        .padding(horizontal = VallelixTheme.spacing.spacingXs)
                )
            }
        }
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // No action is passed, so the preview shows the icon and message only.
            Snackbar(
                state = SnackbarState(
                    isVisible = true,
                    data = SnackbarData(
                        iconRes = R.drawable.ic_bell,
                        message = "Notification turned off",
                    )
                )
            )
        }
    }
}
