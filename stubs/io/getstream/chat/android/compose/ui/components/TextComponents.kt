// Stand-in for Stream Chat for Android's small compose components
// (io.getstream.chat.android.compose.ui.components), which no registry serves: the typing
// indicator, the waiting-for-network indicator and a confirmation dialog.
package io.getstream.chat.android.compose.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.compose.ui.theme.ChatTheme

/** Three dots that show someone is typing. */
@Composable
public fun TypingIndicator(modifier: Modifier = Modifier) {
    // The three dots in this stub are drawn still, unlike Stream's TypingIndicator, whose dots are
    // animated.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(3.dp)) {
        repeat(3) {
            Row(
                modifier = Modifier
                    .size(5.dp)
                    .clip(CircleShape)
                    .background(ChatTheme.colors.textLowEmphasis),
            ) {}
        }
    }
}

/** A spinner with "Waiting for network". */
@Composable
public fun NetworkLoadingIndicator(
    modifier: Modifier = Modifier,
    spinnerSize: Dp = 18.dp,
    textStyle: TextStyle = ChatTheme.typography.footnote,
    textColor: Color = ChatTheme.colors.textLowEmphasis,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        CircularProgressIndicator(modifier = Modifier.size(spinnerSize), strokeWidth = 2.dp, color = ChatTheme.colors.primaryAccent)
        Text(text = "Waiting for network", style = textStyle, color = textColor)
    }
}

/** Asks [title]/[message]; OK runs [onPositiveAction], Cancel or dismissing runs [onNegativeAction]. */
@Composable
public fun SimpleDialog(
    title: String,
    message: String,
    onPositiveAction: () -> Unit,
    onNegativeAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AlertDialog(
        modifier = modifier,
        onDismissRequest = onNegativeAction,
        title = { Text(text = title, style = ChatTheme.typography.title3Bold, color = ChatTheme.colors.textHighEmphasis) },
        text = { Text(text = message, style = ChatTheme.typography.body, color = ChatTheme.colors.textHighEmphasis) },
        confirmButton = { TextButton(onClick = onPositiveAction) { Text("OK", color = ChatTheme.colors.primaryAccent) } },
        dismissButton = { TextButton(onClick = onNegativeAction) { Text("Cancel", color = ChatTheme.colors.primaryAccent) } },
        containerColor = ChatTheme.colors.barsBackground,
    )
}
