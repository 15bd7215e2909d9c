/*
 * Maps the user's answer to an icon and label pair, then draws them side by side in a rounded,
 * outlined pill that passes taps to the caller. The mapping step is also where an unanswered event
 * drops out, before anything is drawn.
 */
package com.vallelix.feature.event.details

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.module.data.model.domain.HasEventModel.EventResponse
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

/**
 * The user's answer to an event ([responseStatus]: attending, maybe or declined) as one button;
 * tapping it lets the user change the answer ([onClick]). Shows nothing for an unspecified answer.
 */
@Composable
fun ActiveRsvpButton(
    modifier: Modifier = Modifier,
    responseStatus: EventResponse,
    onClick: () -> Unit = {},
) {
    // The when has no else branch, so adding a value to EventResponse stops this from compiling
    // until the new value is mapped or excluded.
    val (iconRes, labelRes) = when (responseStatus) {
        EventResponse.ATTEND -> R.drawable.ic_check_circle to R.string.ATTEND
        EventResponse.MAYBE -> R.drawable.ic_help_circle to R.string.MAYBE
        EventResponse.DECLINE -> R.drawable.ic_x_circle to R.string.DECLINE
        // Returning from the composable before the Row emits nothing at all. The caller's modifier
        // then has no effect and leaves no empty space.
        EventResponse.UNSPECIFIED -> return
    }
    // One shape feeds both clip and border, so the outline follows the same fully rounded corners
    // as the clipped background.
    val shape = RoundedCornerShape(VallelixTheme.radius.radiusFull)
    // clickable comes before padding, so the padded edges of the pill are part of the tap target,
    // not just the icon and label.
    Row(
        modifier = modifier
            .clip(shape)
            .border(width = 1.dp, color = VallelixTheme.colorScheme.borderPrimary, shape = shape)
            .clickableNoRipple(onClick = onClick)
            .padding(horizontal = VallelixTheme.spacing.spacingLg, vertical = VallelixTheme.spacing.spacingSm),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No content description, because the label beside the icon already names the answer.
        Icon(
            modifier = Modifier.size(20.dp),
            painter = painterResource(id = iconRes),
            contentDescription = null,
            tint = VallelixTheme.colorScheme.fgBrandPrimary,
        )
        Text(
            text = stringResource(labelRes),
            style = VallelixTheme.typography.textSmSemibold,
            color = VallelixTheme.colorScheme.textBrandPrimary,
        )
    }
}
