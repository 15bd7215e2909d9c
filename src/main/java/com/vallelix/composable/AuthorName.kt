/*
 * Shows an author's name with the pronoun in a smaller, muted span, inside a row that passes the
 * author's id to onClick when tapped. The styled text is rebuilt only when the name or pronoun
 * changes, and the tap lambda only when the model or callback changes.
 */
package com.vallelix.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.HasAuthor
import com.vallelix.ui.models.HasAuthorPronoun
import com.vallelix.util.CommonUtils
import com.vallelix.util.annotation.ThemePreview

@Composable
fun <T> AuthorName(
    model: T,
    multiline: Boolean,
    onClick: (userEid: String) -> Unit = {},
) where T : HasAuthor, T : HasAuthorPronoun {
    // Converting to a SpanStyle lets the pronoun styling apply to just its own range inside the
    // annotated string.
    val pronounTextStyle = VallelixTheme.typography.textSmRegular
        .copy(color = VallelixTheme.colorScheme.textQuarterary)
        .toSpanStyle()
    val authorName = remember(model.authorName, model.pronoun) { mutableStateOf(CommonUtils.buildUserNameAnnotatedString(model.authorName, model.pronoun, pronounTextStyle))  }
    // Remembering the lambda keeps one instance across recompositions. When authorEid is null, a
    // tap does nothing.
    val clickAction: () -> Unit = remember(key1 = model, key2 = onClick) { { model.authorEid?.let { onClick(it) } }}

    Row(
        modifier = Modifier.clickableNoRipple(onClick = clickAction),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A weight with fill = false lets the text shrink and ellipsize without claiming the row's
        // spare width. Multiline allows up to three lines.
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = authorName.value,
            color = VallelixTheme.colorScheme.textPrimary,
            style = VallelixTheme.typography.textSmSemibold,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (multiline) 3 else 1
        )
    }
}

@Composable
@ThemePreview
private fun Preview() {
    VallelixTheme {

    }
}
