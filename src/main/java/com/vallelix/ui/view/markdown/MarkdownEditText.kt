/*
 * Keeps a rich-text body in an EditText and turns it to and from markdown through
 * MarkdownConverter. Bold, italic and strikethrough are spans on the text, while list items are
 * plain "- " or "1. " prefixes at line starts. Toolbar taps go through triggerStyle, which edits
 * spans or prefixes and then reports the styles at the cursor; every cursor move reports them as
 * well, to the spans listener and to the toolbar set with setStylesBar. startMention types "@",
 * and addMentionSpan replaces the typed query with a linked name. The editor event listener hears
 * when the body becomes empty or when a range is selected.
 */
package com.vallelix.ui.view.markdown

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.vallelix.ui.models.UserUiModel
import com.vallelix.ui.view.markdown.controls.MarkdownEditorEvent
import com.vallelix.ui.view.markdown.helpers.MarkdownConverter
import com.vallelix.util.helper.SimpleTextWatcher
import io.noties.markwon.Markwon

/**
 * A text field for a message body in markdown: the user formats the text (bold, italic,
 * strikethrough, lists) and mentions users, and [markdown] gives the body as markdown.
 */
class MarkdownEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * BOLD, ITALIC and STRIKE live as spans, while the two list styles are line prefixes.
     */
    enum class TextStyle {
        BOLD,
        ITALIC,
        STRIKE,
        UNORDERED_LIST,
        ORDERED_LIST,
    }

    private var markwon: Markwon? = null
    private var editorEventListener: ((MarkdownEditorEvent) -> Unit)? = null
    private var spansListener: ((List<TextStyle>) -> Unit)? = null
    private var stylesBar: MarkdownToolbar? = null

    init {
        addTextChangedListener(object : SimpleTextWatcher {
            override fun afterTextChanged(s: Editable) {
                // This fires each time an edit leaves the field empty, silent sets included,
                // because this watcher is never removed.
                if (s.isEmpty()) editorEventListener?.invoke(MarkdownEditorEvent.OnBodyCleared)
            }
        })
    }

    /** The body as markdown. */
    val markdown: String
        get() = text?.let { MarkdownConverter.toMarkdown(it) }.orEmpty()

    fun getMD(): String = markdown

    fun setMarkwon(markwon: Markwon) {
        this.markwon = markwon
    }

    /** Shows the body [markdown] with its formatting. */
    fun renderMarkdown(markdown: CharSequence) {
        setText(MarkdownConverter.fromMarkdown(markdown.toString()))
    }

    /** Shows [markdown] without [watcher] hearing of it, with the cursor at its end. */
    fun setTextSilently(markdown: String, watcher: TextWatcher) {
        // The watcher comes off before the text changes and goes back on after the cursor moves,
        // so it hears neither change.
        removeTextChangedListener(watcher)
        renderMarkdown(markdown)
        setSelection(length())
        addTextChangedListener(watcher)
    }

    fun setMarkdownEditorEventListener(listener: (MarkdownEditorEvent) -> Unit) {
        editorEventListener = listener
    }

    /** [listener] hears the styles at the cursor whenever it moves. */
    fun setSpansListener(listener: (List<TextStyle>) -> Unit) {
        spansListener = listener
    }

    /** The toolbar whose buttons format this field's text. */
    fun setStylesBar(toolbar: MarkdownToolbar) {
        stylesBar = toolbar
        // A tap turns the style on unless the selection already has it, so each button toggles.
        toolbar.setOnStyleClickListener { style -> triggerStyle(style, !getStylesAt(selectionStart, selectionEnd).contains(style)) }
    }

    /** Types "@" at the cursor (after a space when needed) so that a mention starts there. */
    fun startMention() {
        val editable = text ?: return
        val start = selectionStart.coerceAtLeast(0)
        val end = selectionEnd.coerceAtLeast(start)
        // At the very start of the text, the missing previous character counts as a space. For
        // example, "hi" with the cursor at 2 becomes "hi @" with the cursor at 4, while "hi "
        // becomes "hi @".
        val previous = if (start > 0) editable[start - 1] else ' '
        val insert = if (previous.isWhitespace()) "@" else " @"
        editable.replace(start, end, insert)
        setSelection(start + insert.length)
        requestFocus()
    }

    /** Replaces [start]..[end] by the mention of [userUiModel], a link to the user under [networkEid]. */
    fun addUserMentionSpan(networkEid: String?, startIndex: Int, endIndex: Int, userUiModel: UserUiModel) {
        // The link is the network eid (or nothing) followed directly by the user's eid, with no
        // separator.
        addMentionSpan(userUiModel.name, networkEid.orEmpty() + userUiModel.eid, startIndex, endIndex)
    }

    /** Replaces [start]..[end] by [displayText] linking to [url], followed by a space. */
    fun addMentionSpan(displayText: String, url: String, start: Int, end: Int) {
        val editable = text ?: return
        val from = start.coerceIn(0, editable.length)
        val to = end.coerceIn(from, editable.length)
        // The trailing space goes in too. The link covers only the name and is exclusive at both
        // ends, so text typed after the mention is not linked.
        editable.replace(from, to, "$displayText ")
        editable.setSpan(URLSpan(url), from, from + displayText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSelection(from + displayText.length + 1)
    }

    /** Turns [style] on ([enable]) or off for the selection, or for what is typed next at the cursor. */
    fun triggerStyle(style: TextStyle, enable: Boolean) {
        val editable = text ?: return
        val start = selectionStart.coerceAtLeast(0)
        // The selection is normalised so that start <= end, and a missing selection (-1) is read
        // as 0.
        val end = selectionEnd.coerceAtLeast(start)
        when (style) {
            TextStyle.UNORDERED_LIST, TextStyle.ORDERED_LIST -> setListStyle(editable, start, end, style, enable)
            else -> setInlineStyle(editable, start, end, style, enable)
        }
        // The toolbar and listener see the new styles at once, without waiting for a cursor move.
        notifySpans()
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Only a range counts as a selection, never a bare cursor.
        if (selStart != selEnd) editorEventListener?.invoke(MarkdownEditorEvent.OnTextSelected)
        notifySpans()
    }

    private fun notifySpans() {
        val start = selectionStart
        val end = selectionEnd
        // A negative index means there is no selection, and nothing is reported.
        if (start < 0 || end < 0) return
        val styles = getStylesAt(start, end)
        spansListener?.invoke(styles)
        stylesBar?.setActiveStyles(styles)
    }

    private fun getStylesAt(start: Int, end: Int): List<TextStyle> {
        val editable = text ?: return emptyList()
        // Inline styles are checked over the whole range by MarkdownConverter.hasStyle; list
        // styles are checked only on the line that holds start.
        val inline = TextStyle.entries.filter { style ->
            val matcher = matcherOf(style) ?: return@filter false
            MarkdownConverter.hasStyle(editable, start, end, matcher)
        }
        val line = currentLine(editable, start)
        val list = when {
            line.startsWith(UNORDERED_PREFIX) -> listOf(TextStyle.UNORDERED_LIST)
            ORDERED_PREFIX.containsMatchIn(line) -> listOf(TextStyle.ORDERED_LIST)
            else -> emptyList()
        }
        return inline + list
    }

    /**
     * List styles have no span, so returning null here keeps them out of the span checks and out
     * of setInlineStyle.
     */
    private fun matcherOf(style: TextStyle): ((Any) -> Boolean)? = when (style) {
        TextStyle.BOLD -> { span -> span is StyleSpan && span.style == Typeface.BOLD }
        TextStyle.ITALIC -> { span -> span is StyleSpan && span.style == Typeface.ITALIC }
        TextStyle.STRIKE -> { span -> span is StrikethroughSpan }
        else -> null
    }

    /**
     * Only ever called for inline styles, so anything other than BOLD or ITALIC is STRIKE.
     */
    private fun newSpan(style: TextStyle): Any = when (style) {
        TextStyle.BOLD -> StyleSpan(Typeface.BOLD)
        TextStyle.ITALIC -> StyleSpan(Typeface.ITALIC)
        else -> StrikethroughSpan()
    }

    private fun setInlineStyle(editable: Editable, start: Int, end: Int, style: TextStyle, enable: Boolean) {
        val matcher = matcherOf(style) ?: return
        val covering = editable.getSpans(start, end, Any::class.java).filter(matcher)
        if (enable) {
            // At a bare cursor already inside a span of this style, typed text takes the style
            // anyway, so nothing is added.
            if (start == end && covering.any { editable.getSpanStart(it) <= start && editable.getSpanEnd(it) >= end }) return
            // An empty inclusive span at the cursor grows with what is typed there.
            val flags = if (start == end) Spanned.SPAN_INCLUSIVE_INCLUSIVE else Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            var from = start
            var to = end
            // Over a selection, overlapping spans of the style are merged into the new one, so
            // bold 2..6 with 4..10 selected becomes a single bold 2..10. The inclusive end lets
            // text typed right after the range keep the style.
            if (start != end) covering.forEach { span ->
                from = minOf(from, editable.getSpanStart(span))
                to = maxOf(to, editable.getSpanEnd(span))
                editable.removeSpan(span)
            }
            editable.setSpan(newSpan(style), from, to, flags)
        } else {
            // Each span is cut back to its parts outside the range, so bold 0..10 with 3..5 turned
            // off leaves 0..3 and 5..10. At a bare cursor at 4 the span splits at 4, and text
            // typed there gets neither part: the first ends exclusive and the second starts
            // exclusive.
            covering.forEach { span ->
                val spanStart = editable.getSpanStart(span)
                val spanEnd = editable.getSpanEnd(span)
                editable.removeSpan(span)
                if (spanStart < start) editable.setSpan(newSpan(style), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (spanEnd > end) editable.setSpan(newSpan(style), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
    }

    private fun setListStyle(editable: Editable, start: Int, end: Int, style: TextStyle, enable: Boolean) {
        // Starts at the beginning of the line that holds start; when the character before start is
        // a break, that line begins at start itself.
        var lineStart = editable.lastIndexOf('\n', (start - 1).coerceAtLeast(0)).let { if (it < 0 || start == 0) 0 else it + 1 }
        var number = 1
        var lineEnd: Int
        var selectionEnd = end
        // A bare cursor formats only its own line; a selection formats every line it reaches.
        do {
            val line = currentLine(editable, lineStart)
            // Any list prefix already on the line is replaced, so one call can switch a list from
            // one kind to the other. Turning a list off removes whichever prefix is there,
            // whatever style is passed.
            val existing = UNORDERED_PREFIX.takeIf { line.startsWith(it) }
                ?: ORDERED_PREFIX.find(line)?.value
            val replacement = when {
                !enable -> ""
                style == TextStyle.UNORDERED_LIST -> UNORDERED_PREFIX
                else -> "${number++}. "
            }
            val removed = existing?.length ?: 0
            editable.replace(lineStart, lineStart + removed, replacement)
            // selectionEnd follows the prefix changes so the loop still knows where the selection
            // ends. For "a\nb" selected 0..3 with ordered on, "1. a" moves it to 6 and the line
            // ends at 4 < 6; then "2. b" moves it to 9, the line ends at 9, and the loop stops.
            selectionEnd += replacement.length - removed
            lineEnd = editable.indexOf('\n', lineStart).let { if (it < 0) editable.length else it }
            lineStart = lineEnd + 1
        } while (lineEnd < selectionEnd && lineStart <= editable.length)
        (editable as? Spannable)?.let { setSelection(selectionEnd.coerceIn(0, it.length)) }
    }

    private fun currentLine(editable: Editable, position: Int): String {
        val safe = position.coerceIn(0, editable.length)
        // Uses the same line-start rule as setListStyle, after clamping position into the text.
        val start = editable.lastIndexOf('\n', (safe - 1).coerceAtLeast(0)).let { if (it < 0 || safe == 0) 0 else it + 1 }
        val end = editable.indexOf('\n', start).let { if (it < 0) editable.length else it }
        return editable.substring(start, end)
    }

    private companion object {
        const val UNORDERED_PREFIX = "- "
        /**
         * Anchored at the line start, so only a leading number such as "12. " counts.
         */
        val ORDERED_PREFIX = Regex("^\\d+\\. ")
    }
}
