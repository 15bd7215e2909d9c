/*
 * Draws a full-height, square-cornered button whose only content is a tinted message icon, and
 * forwards taps to the caller's onClick. FeedButtons puts it in a fixed-height row, and
 * fillMaxHeight makes it match that row's height.
 */
package com.vallelix.composable.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

@Composable
fun CommentButton(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // Colors come from the theme, but contentColor does not reach the icon, because the icon sets
    // its own tint.
    Button(
        modifier = modifier.fillMaxHeight(),
        colors = ButtonDefaults.buttonColors(
            containerColor = VallelixTheme.colorScheme.bgPrimaryAlt,
            contentColor = VallelixTheme.colorScheme.textSecondary,
        ),
        onClick = onClick,
        shape = RectangleShape,
    ) {
        // ContentScale.Inside shrinks the icon only if it exceeds the padded space and never
        // enlarges it.
        Image(
            modifier = Modifier.padding(horizontal = 10.dp),
            painter = painterResource(id = R.drawable.ic_message),
            colorFilter = ColorFilter.tint(VallelixTheme.colorScheme.secondary600),
            contentDescription = "",
            contentScale = ContentScale.Inside,
        )
    }
}
