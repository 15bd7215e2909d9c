package com.vallelix.ui.view.markdown

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.widget.TextView

/**
 * Marks a line of a [MarkdownEditText] as item [number] of an ordered list. The number is part of
 * the line's text; [measure] indents the items with shorter numbers so that the items' texts line up.
 */
class OrderedListItemSpan(val number: Int) : LeadingMarginSpan {

    private var margin = 0

    override fun getLeadingMargin(first: Boolean): Int = margin

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?,
    ) = Unit

    companion object {
        /** Measures the numbers of the ordered list items in [text] with [textView]'s paint and sets their indents. */
        fun measure(textView: TextView, text: CharSequence) {
            val spanned = text as? Spanned ?: return
            val spans = spanned.getSpans(0, spanned.length, OrderedListItemSpan::class.java)
            val widths = spans.associateWith { textView.paint.measureText("${it.number}. ") }
            val widest = widths.values.maxOrNull() ?: return
            widths.forEach { (span, width) -> span.margin = (widest - width).toInt() }
        }
    }
}
