package com.vallelix.util.compose

import android.util.Patterns
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

/** Tag of the string annotations that mark the parts of a text to highlight. */
const val HIGHLIGHT_TAG = "HIGHLIGHT"

/** Tag of the string annotations that carry the URL of a link in a text. */
const val URL_TAG = "URL"

/**
 * Marks the first not yet marked occurrence of [text] in the text built so far as a part to
 * highlight; [addHighlightTextStyle] then draws the marked parts.
 */
fun AnnotatedString.Builder.addHighlightTextStringAnnotation(text: String) {
    if (text.isEmpty()) return
    val built = toAnnotatedString()
    val marked = built.getStringAnnotations(HIGHLIGHT_TAG, 0, built.length)
    var start = built.text.indexOf(text)
    while (start >= 0 && marked.any { it.start == start && it.end == start + text.length }) {
        start = built.text.indexOf(text, start + 1)
    }
    if (start >= 0) {
        addStringAnnotation(HIGHLIGHT_TAG, text, start, start + text.length)
    }
}

/** Draws every part of the text built so far that is marked as a highlight in [spanStyle]. */
fun AnnotatedString.Builder.addHighlightTextStyle(spanStyle: SpanStyle) {
    val built = toAnnotatedString()
    built.getStringAnnotations(HIGHLIGHT_TAG, 0, built.length).forEach {
        addStyle(spanStyle, it.start, it.end)
    }
}

/** Same as [AnnotatedString.Builder.addHighlightTextStyle], with the builder as first argument. */
@JvmName("addHighlightTextStyleTo")
fun addHighlightTextStyle(builder: AnnotatedString.Builder, spanStyle: SpanStyle) =
    builder.addHighlightTextStyle(spanStyle)

/**
 * Finds the web addresses in [text] (the text at the start of the builder) and marks each as a
 * link: a [URL_TAG] annotation holding the address, drawn in [spanStyle].
 */
fun AnnotatedString.Builder.addLinkAnnotations(text: String, spanStyle: SpanStyle) {
    val matcher = Patterns.WEB_URL.matcher(text)
    while (matcher.find()) {
        val start = matcher.start()
        val end = matcher.end()
        addStringAnnotation(URL_TAG, matcher.group(), start, end)
        addStyle(spanStyle, start, end)
    }
}

/** The URL of the link at [offset] in [annotatedString], or null when there is none. */
fun getUrl(annotatedString: AnnotatedString, offset: Int): String? =
    annotatedString.getStringAnnotations(URL_TAG, offset, offset).firstOrNull()?.item
