/*
 * fromMarkdown copies the text between regex matches and rebuilds each match as spanned text,
 * converting the inside of bold, strikethrough and italic again so that they can nest. toMarkdown
 * goes the other way: it records the markers each span opens and closes at its boundaries, then
 * writes the characters with those markers between them. hasStyle tells whether one span covers a
 * whole range.
 */
package com.vallelix.ui.view.markdown.helpers

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan

/**
 * Converts between the markdown of a message body and the styled text of the editor: **bold**,
 * *italic*, ~~strikethrough~~ and [links](url) (mentions are links to the mentioned user); list
 * lines ("- " and "1. ") stay plain text in both.
 */
object MarkdownConverter {

    /**
     * Groups: 1 is bold, 2 strikethrough, 3 the link text and 4 its address (no spaces or ')'),
     * and 5 italic between * or _. The lookarounds keep a marker from standing inside a word or
     * beside another *, the inner text may not start or end with whitespace, and the atomic group
     * lets an italic hold a **bold** part. In "a *b* c", group 5 is "b".
     */
    private val inlinePattern = Regex("""\*\*(.+?)\*\*|~~(.+?)~~|\[([^\]]+)]\(([^)\s]+)\)|(?<![*\w])[*_](?![*\s])((?>\*\*.+?\*\*|.)+?)(?<!\s)[*_](?![*\w])""")

    /** The styled text of [markdown]. */
    fun fromMarkdown(markdown: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        var index = 0
        inlinePattern.findAll(markdown).forEach { match ->
            builder.append(markdown, index, match.range.first)
            val groups = match.groupValues
            val start = builder.length
            when {
                // Styles are exclusive-inclusive, so text typed at their end takes the style,
                // while the link is exclusive-exclusive and does not grow.
                groups[1].isNotEmpty() -> builder.append(fromMarkdown(groups[1])).setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                groups[2].isNotEmpty() -> builder.append(fromMarkdown(groups[2])).setSpan(StrikethroughSpan(), start, builder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                groups[3].isNotEmpty() -> builder.append(groups[3]).setSpan(URLSpan(groups[4]), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                else -> builder.append(fromMarkdown(groups[5])).setSpan(StyleSpan(Typeface.ITALIC), start, builder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            index = match.range.last + 1
        }
        builder.append(markdown, index, markdown.length)
        return builder
    }

    /** The markdown of the styled [text]. */
    fun toMarkdown(text: Spanned): String {
        val opening = mutableMapOf<Int, MutableList<String>>()
        val closing = mutableMapOf<Int, MutableList<String>>()
        // Empty spans are dropped, and sorting by start, then longest first, opens outer spans
        // before inner ones at the same index.
        text.getSpans(0, text.length, Any::class.java)
            .filter { text.getSpanStart(it) < text.getSpanEnd(it) }
            .sortedWith(compareBy<Any>({ text.getSpanStart(it) }, { -text.getSpanEnd(it) }))
            .forEach { span ->
                val (open, close) = when {
                    span is StyleSpan && span.style == Typeface.BOLD -> "**" to "**"
                    span is StyleSpan && span.style == Typeface.ITALIC -> "*" to "*"
                    span is StyleSpan && span.style == Typeface.BOLD_ITALIC -> "***" to "***"
                    span is StrikethroughSpan -> "~~" to "~~"
                    span is URLSpan -> "[" to "](${span.url})"
                    else -> return@forEach
                }
                opening.getOrPut(text.getSpanStart(span)) { mutableListOf() }.add(open)
                // Inserting at the front makes inner spans close before outer ones at the same
                // end: bold 0..5 and italic 0..3 over "hello" give "***hel*lo**".
                closing.getOrPut(text.getSpanEnd(span)) { mutableListOf() }.add(0, close)
            }
        val out = StringBuilder()
        // Runs to text.length so that markers closing at the very end are written.
        for (i in 0..text.length) {
            closing[i]?.forEach { out.append(it) }
            opening[i]?.forEach { out.append(it) }
            if (i < text.length) out.append(text[i])
        }
        return out.toString()
    }

    /** Whether [spannable] has a span of [style] covering all of [start]..[end]. */
    fun hasStyle(spannable: Spannable, start: Int, end: Int, matches: (Any) -> Boolean): Boolean =
        spannable.getSpans(start, end, Any::class.java).any {
            matches(it) && spannable.getSpanStart(it) <= start && spannable.getSpanEnd(it) >= end
        }
}
