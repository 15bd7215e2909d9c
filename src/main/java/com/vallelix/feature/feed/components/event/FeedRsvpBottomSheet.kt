package com.vallelix.feature.feed.components.event

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.vallelix.module.data.model.domain.HasEventModel.EventResponse
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

/**
 * Nothing here hides the sheet after a response or cancel tap, so the caller has to dismiss it in
 * its callbacks. With skipPartiallyExpanded false, the sheet may rest at partial height. The no-op
 * defaults let the preview render it without arguments.
 */
@Composable
fun FeedRsvpBottomSheet(
    state: SheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    ),
    onDismissRequest: () -> Unit = { },
    onResponseClick: (EventResponse) -> Unit = { },
    onCancel: () -> Unit = { }
) {
    // The status-bar padding keeps the sheet's top edge below the status bar when fully expanded,
    // while contentWindowInsets pads the rows away from the navigation bar and cutouts.
    ModalBottomSheet(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.statusBars),
        onDismissRequest = onDismissRequest,
        sheetState = state,
        shape = RoundedCornerShape(
            topStart = VallelixTheme.radius.radius2Xl,
            topEnd = VallelixTheme.radius.radius2Xl
        ),
        containerColor = VallelixTheme.colorScheme.bgPrimaryAlt,
        contentWindowInsets = { WindowInsets.safeDrawing }
    ) {
        // Each row sends exactly one EventResponse, top to bottom: ATTEND, MAYBE, DECLINE.
        BottomSheetRsvpButton(
            icon = painterResource(R.drawable.ic_check_circle),
            text = stringResource(R.string.ATTEND),
            onClick = { onResponseClick(EventResponse.ATTEND) }
        )
        BottomSheetRsvpButton(
            icon = painterResource(R.drawable.ic_help_circle),
            text = stringResource(R.string.MAYBE),
            onClick = { onResponseClick(EventResponse.MAYBE) }
        )
        BottomSheetRsvpButton(
            icon = painterResource(R.drawable.ic_x_circle),
            text = stringResource(R.string.DECLINE),
            onClick = { onResponseClick(EventResponse.DECLINE) }
        )
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = VallelixTheme.colorScheme.borderSecondary
        )
        BottomSheetCancelButton(
            onClick = onCancel
        )
    }
}

/**
 * The text gets weight 1f so it takes the width left after the icon, and TextAlign.Start then pins
 * the label to the left instead of the Button's centered row.
 */
@Composable
private fun BottomSheetRsvpButton(
    icon: Painter,
    text: String,
    onClick: () -> Unit
) {
    // Rows use the sheet's own background and a rectangle shape, so they read as flat list rows
    // rather than filled buttons.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth(),
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = VallelixTheme.colorScheme.bgPrimaryAlt,
            contentColor = VallelixTheme.colorScheme.textPrimary
        ),
        contentPadding = PaddingValues(
            all = VallelixTheme.spacing.spacingXl
        ),
        content = {
            Icon(
                painter = icon,
                contentDescription = text,
                modifier = Modifier
                    .size(20.dp),
                tint = VallelixTheme.colorScheme.fgTertiary
            )
            Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingLg))
            Text(
                modifier = Modifier
                    .weight(1f),
                text = text,
                style = VallelixTheme.typography.textSmMedium,
                textAlign = TextAlign.Start
            )
        }
    )
}

@Composable
private fun BottomSheetCancelButton(onClick: () -> Unit) {
    // The bottom padding uses spacingXl instead of spacingLg, leaving extra room under the last
    // row.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth(),
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = VallelixTheme.colorScheme.bgPrimaryAlt,
            contentColor = VallelixTheme.colorScheme.textTertiary
        ),
        contentPadding = PaddingValues(
            start = VallelixTheme.spacing.spacingLg,
            top = VallelixTheme.spacing.spacingLg,
            end = VallelixTheme.spacing.spacingLg,
            bottom = VallelixTheme.spacing.spacingXl
        ),
        content = { Text(text = stringResource(id = R.string.DECLINE)) }
    )
}

@Composable
@ThemePreview
private fun Preview() = VallelixTheme {
    FeedRsvpBottomSheet()
}
