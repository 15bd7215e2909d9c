/*
 * A collapsible banner: tapping the padded content column flips a saved expanded flag. That flag
 * drives two animations: the chevron rotates and the body grows or shrinks vertically. The String
 * overload wraps its texts and delegates to the AnnotatedString overload, which does all the work.
 * Buttons appear when at least one button text is non-null. config.isExposedButtons decides
 * whether they sit inside the animated body or below it at all times. Buttons picks a Row or a
 * Column from the arrangement and hands a sized modifier to ButtonsContent, which draws each
 * button only if its text is present.
 */
package com.vallelix.composable.banner.expandable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import com.vallelix.composable.banner.expandable.BannerButtonArrangement.Horizontal
import com.vallelix.composable.banner.expandable.BannerButtonArrangement.HorizontalFullWidth
import com.vallelix.composable.banner.expandable.BannerButtonArrangement.VerticalFullWidth
import com.vallelix.composable.button.ButtonSize
import com.vallelix.composable.button.secondary.SecondaryButton
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

/**
 * Wraps title and body in unstyled AnnotatedString values and forwards every other argument
 * unchanged, so behaviour differs from the other overload only in how the text is passed.
 */
@Composable
fun ExpandableBanner(
    modifier: Modifier = Modifier,
    icon: Painter,
    title: String,
    body: String,
    primaryButtonText: String? = null,
    secondaryButtonText: String? = null,
    colors: ExpandableBannerColors = ExpandableBannerDefaults.colors(),
    config: ExpandableBannerConfig = ExpandableBannerDefaults.config(),
    onPrimaryButtonClick: () -> Unit = {},
    onSecondaryButtonClick: () -> Unit = {},
) = ExpandableBanner(
    modifier = modifier,
    icon = icon,
    title = AnnotatedString(title),
    body = AnnotatedString(body),
    primaryButtonText = primaryButtonText,
    secondaryButtonText = secondaryButtonText,
    colors = colors,
    config = config,
    onPrimaryButtonClick = onPrimaryButtonClick,
    onSecondaryButtonClick = onSecondaryButtonClick,
)

@Composable
fun ExpandableBanner(
    modifier: Modifier = Modifier,
    icon: Painter,
    title: AnnotatedString,
    body: AnnotatedString,
    primaryButtonText: String? = null,
    secondaryButtonText: String? = null,
    colors: ExpandableBannerColors = ExpandableBannerDefaults.colors(),
    config: ExpandableBannerConfig = ExpandableBannerDefaults.config(),
    onPrimaryButtonClick: () -> Unit = {},
    onSecondaryButtonClick: () -> Unit = {},
) {
    // rememberSaveable keeps the flag across recomposition and saved-state restoration, so a
    // banner opened before a configuration change stays open; every banner starts collapsed.
    var isExpanded by rememberSaveable { mutableStateOf(false) }
    // Keyed on both texts, so the value is recomputed whenever either text changes. For example,
    // primary "OK" with secondary null gives true, and null with null gives false.
    var isShowButtons by rememberSaveable(primaryButtonText, secondaryButtonText) {
        mutableStateOf(value = primaryButtonText != null || secondaryButtonText != null)
    }
    // The drawable is an up chevron. At 180 degrees while collapsed it points down, and it turns
    // back to 0 on expand, animating between the two whenever isExpanded flips.
    val rotationAngle by animateFloatAsState(
        targetValue = if (isExpanded) 0f else 180f,
        label = "chevron rotation"
    )

    // The banner always fills the width it is given; only the background colour comes from colors.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = colors.containerColor,
    ) {
        // Expandable Banner Content
        Column(
            modifier = Modifier
                .clickableNoRipple { isExpanded = !isExpanded }
                .padding(VallelixTheme.spacing.lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title takes weight 1f and so absorbs all leftover width. This pins the chevron
            // to the trailing edge, and a long title wraps instead of pushing the chevron out.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The null description keeps this leading icon out of accessibility; the title
                // carries the meaning.
                Icon(
                    painter = icon,
                    contentDescription = null,
                    tint = colors.iconColor,
                )
                Spacer(modifier = Modifier.width(VallelixTheme.spacing.md))

                Text(
                    modifier = Modifier.weight(1f),
                    text = title,
                    color = colors.titleTextColor,
                    style = VallelixTheme.typography.textSmSemibold
                )

                // The description names the action a tap will perform, so it switches with the
                // state rather than describing the icon.
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_up),
                    contentDescription = if (isExpanded) "Collapse banner" else "Expand banner",
                    modifier = Modifier.rotate(rotationAngle),
                    tint = colors.arrowIconColor
                )
            }

            // Expand and shrink both take 300 ms. After the exit finishes, the body and any
            // buttons inside it leave the layout completely.
            AnimatedVisibility(
                visible = isExpanded,
                enter = expandVertically(animationSpec = tween(durationMillis = 300)),
                exit = shrinkVertically(animationSpec = tween(durationMillis = 300)),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(VallelixTheme.spacing.md))
                    Text(
                        text = body,
                        color = colors.bodyTextColor,
                        style = VallelixTheme.typography.textSmRegular
                    )
                    // When buttons are not exposed, they live inside the animated body and are
                    // reachable only while the banner is expanded.
                    if (!config.isExposedButtons && isShowButtons) {
                        Buttons(
                            primaryButtonText,
                            onPrimaryButtonClick,
                            secondaryButtonText,
                            onSecondaryButtonClick,
                            config.buttonArrangement
                        )
                    }
                }
            }

            // Exposed buttons sit outside AnimatedVisibility, so they stay visible in both states,
            // directly under the header when collapsed.
            if (config.isExposedButtons && isShowButtons) {
                Buttons(
                    primaryButtonText,
                    onPrimaryButtonClick,
                    secondaryButtonText,
                    onSecondaryButtonClick,
                    config.buttonArrangement
                )
            }
        }
    }
}

@Composable
private fun Buttons(
    primaryButtonText: String?,
    onPrimaryButtonClick: () -> Unit,
    secondaryButtonText: String?,
    onSecondaryButtonClick: () -> Unit,
    arrangement: BannerButtonArrangement,
) {
    // The plain Modifier is the base that each arrangement branch refines before passing it to
    // both buttons.
    val modifier = Modifier
    // The spacer and the button group are emitted as siblings into the enclosing Column, which
    // gives the buttons a small gap above them.
    Spacer(modifier = Modifier.height(VallelixTheme.spacing.sm))

    when (arrangement) {
        Horizontal,
        HorizontalFullWidth,
            -> Row(
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.xs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With HorizontalFullWidth both buttons get weight 1f, so two present buttons split
            // the row evenly and a single one fills it. Horizontal keeps their natural widths,
            // packed at the start.
            ButtonsContent(
                modifier = if (arrangement == HorizontalFullWidth) modifier.weight(1f) else modifier,
                primaryButtonText,
                onPrimaryButtonClick,
                secondaryButtonText,
                onSecondaryButtonClick
            )
        }

        // Stacks the buttons with xs spacing, and every present button stretches to the full
        // column width.
        VerticalFullWidth -> Column(
            verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.xs),
            horizontalAlignment = Alignment.Start,
        ) {
            ButtonsContent(
                modifier = modifier.fillMaxWidth(),
                primaryButtonText,
                onPrimaryButtonClick,
                secondaryButtonText,
                onSecondaryButtonClick
            )
        }
    }
}

@Composable
private fun ButtonsContent(
    modifier: Modifier,
    primaryButtonText: String?,
    onPrimaryButtonClick: () -> Unit,
    secondaryButtonText: String?,
    onSecondaryButtonClick: () -> Unit,
) {
    // The same modifier is applied to each button. The primary action is drawn with
    // SecondaryButton at SM size and is skipped entirely when its text is null.
    primaryButtonText?.let {
        SecondaryButton(
            modifier = modifier,
            text = it,
            size = ButtonSize.SM,
            onClick = onPrimaryButtonClick
        )
    }

    // The secondary action is a TextButton whose label uses the tertiary foreground colour. It is
    // likewise omitted when its text is null, so either button can appear alone.
    secondaryButtonText?.let {
        TextButton(
            modifier = modifier,
            onClick = onSecondaryButtonClick,
        ) {
            Text(
                text = it,
                color = VallelixTheme.colorScheme.buttonTertiaryFg,
                style = VallelixTheme.typography.textSmSemibold,
            )
        }
    }
}

@ThemePreview
@Composable
private fun Preview() =
    VallelixTheme {
    }
