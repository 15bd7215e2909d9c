/*
 * Styles mentions in a text field without changing its characters. The input is copied into a
 * builder, each mention's "@name" gets the span style and an eid annotation, and the same text
 * comes back.
 */
package com.vallelix.feature.mentions

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.vallelix.module.data.model.domain.MentionModel

/** Shows the [mentions] in a text field's text in [spanStyle]; the text itself is unchanged. */
class MentionsVisualTransformation(
    private val mentions: List<MentionModel>,
    private val spanStyle: SpanStyle,
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val styled = AnnotatedString.Builder(text).apply {
            MentionsHelper.addUserMentionAnnotations(this, mentions, spanStyle)
        }.toAnnotatedString()
        // The identity mapping holds because only styles are added, so cursor offsets match one to
        // one.
        return TransformedText(styled, OffsetMapping.Identity)
    }
}
