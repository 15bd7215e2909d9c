/*
 * Draws a skeleton placeholder for a profile details section while its data loads. It shows a row
 * of two equal-width bars above three shorter bars set to 30%, 50% and 30% of the width, all
 * filled with the theme's tertiary background colour. The whole column is faded by the alpha value
 * that LoadingAnimationWrapper passes to its content lambda, so every bar shares one opacity.
 * Sizes come from two private height constants and the theme's spacing and radius tokens.
 */
package com.vallelix.feature.profile.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

import com.vallelix.composable.LoadingAnimationWrapper
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

@Composable
fun ProfileDetailsOverviewLoading(modifier: Modifier = Modifier) {
    LoadingAnimationWrapper { animatedAlpha ->
        val theme = VallelixTheme
        // The caller's modifier comes first in the chain, so the bottom padding and the alpha are
        // added after whatever size or placement the caller set.
        Column(
            modifier = modifier.padding(bottom = theme.spacing.spacingLg).alpha(alpha = animatedAlpha),
            verticalArrangement = Arrangement.spacedBy(theme.spacing.spacingMd),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.padding(vertical = theme.spacing.spacingXs),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(theme.spacing.spacingMd),
            ) {
                // Both bars have weight 1f, so they split the row width evenly once the gap is
                // taken out. For example, a 300dp row with a 16dp gap gives each bar 142dp.
                Spacer(
                    Modifier
                        .height(BUTTONS_LOADING_HEIGHT)
                        .background(
                            theme.colorScheme.bgTertiary,
                            RoundedCornerShape(theme.radius.radiusFull),
                        )
                        .weight(1f),
                )
                Spacer(
                    Modifier
                        .height(BUTTONS_LOADING_HEIGHT)
                        .background(
                            theme.colorScheme.bgTertiary,
                            RoundedCornerShape(theme.radius.radiusFull),
                        )
                        .weight(1f),
                )
            }
            // fillMaxWidth(0.3f) takes 30% of the column's maximum width. With Alignment.Start,
            // the three detail bars line up on the leading edge.
            Spacer(
                Modifier
                    .height(DETAILS_OVERVIEW_LOADING_HEIGHT)
                    .fillMaxWidth(0.3f)
                    .background(theme.colorScheme.bgTertiary, RoundedCornerShape(theme.radius.radiusXxs)),
            )
            Spacer(
                Modifier
                    .height(DETAILS_OVERVIEW_LOADING_HEIGHT)
                    .fillMaxWidth(0.5f)
                    .background(theme.colorScheme.bgTertiary, RoundedCornerShape(theme.radius.radiusXxs)),
            )
            Spacer(
                Modifier
                    .height(DETAILS_OVERVIEW_LOADING_HEIGHT)
                    .fillMaxWidth(0.3f)
                    .background(theme.colorScheme.bgTertiary, RoundedCornerShape(theme.radius.radiusXxs)),
            )
        }
    }
}

/**
 * The button bars are 32dp tall and the detail bars are 28dp tall.
 */
private val BUTTONS_LOADING_HEIGHT = 32.dp
private val DETAILS_OVERVIEW_LOADING_HEIGHT = 28.dp

@Composable
@ThemePreview
private fun Preview() {
    // The preview wraps the placeholder in VallelixTheme and a Column so it renders with the theme
    // tokens inside a column layout.
    VallelixTheme {
        Column {
            ProfileDetailsOverviewLoading()
        }
    }
}
