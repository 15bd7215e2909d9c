/*
 * Renders a rounded, fixed-height search field with a leading icon and a placeholder hint, and
 * reports the typed text through onQueryChange. Text edits only write the local query state. That
 * state goes to DebouncedSearchEffect together with debounceMillis, and the effect's callback is
 * what calls onQueryChange, with null passed on as an empty string.
 */
package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

@Composable
fun SearchBar(modifier: Modifier = Modifier, onQueryChange: (String) -> Unit, debounceMillis: Long = 400) {
    // Starts as null before any typing; the placeholder check and the text field both treat null
    // the same as an empty string.
    val query = remember { mutableStateOf<String?>(null) }

    // Searches run only through this effect; onValueChange just updates the query, so keystrokes
    // never call onQueryChange directly.
    DebouncedSearchEffect(query.value, debounceMillis) { onQueryChange(it.orEmpty()) }

    // The Row is a fixed 48dp tall, with a themed background, rounded corners and inner padding
    // around the icon and the input.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(color = VallelixTheme.colorScheme.bgTertiary, shape = RoundedCornerShape(VallelixTheme.radius.radiusLg))
            .padding(vertical = VallelixTheme.spacing.spacingLg, horizontal = VallelixTheme.spacing.spacingXl),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription makes the icon decorative, so accessibility services skip it.
        Icon(
            painter = painterResource(id = R.drawable.ic_search),
            contentDescription = null,
            tint = VallelixTheme.colorScheme.fgTertiary
        )

        Spacer(modifier = Modifier.width(12.dp))

        // Weight 1f gives the input all the width left after the icon and the 12dp spacer.
        Box(modifier = Modifier.weight(1f)) {
            // The Box stacks its children, so the hint sits under the text field and shows only
            // while the query is null or empty.
            if (query.value.isNullOrEmpty()) {
                Text(
                    text = stringResource(R.string.stream_compose_search_input_hint),
                    style = VallelixTheme.typography.textMdRegular,
                    color = VallelixTheme.colorScheme.textPlaceholder
                )
            }

            // BasicTextField needs a non-null value, so null is shown as an empty string; each
            // edit is stored in query, which recomposes and passes the new text to the effect.
            BasicTextField(
                value = query.value ?: "",
                onValueChange = { query.value = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle = VallelixTheme.typography.textMdRegular.copy(color = VallelixTheme.colorScheme.textPrimary),
                cursorBrush = SolidColor(VallelixTheme.colorScheme.textPrimary),
                singleLine = true
            )
        }
    }
}

/**
 * The preview uses a no-op callback, so typing in it triggers nothing.
 */
@Preview
@Composable
fun SearchBarPreview() {
    VallelixTheme {
        SearchBar(onQueryChange = {})
    }
}
