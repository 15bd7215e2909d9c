package com.vallelix.controller.adapter.delegates.renderers

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.vallelix.ui.models.HasBody
import com.vallelix.ui.models.Message

import io.noties.markwon.Markwon
import io.noties.markwon.core.spans.CodeBlockSpan
import io.noties.markwon.core.spans.CodeSpan

/**
 * Shows a markdown body in [textView] with [markwon]: at most [_maxLines] lines (ending in an
 * ellipsis when [_shouldTruncate]), in [rMainTextColor], code on [rBgPrimaryAlt]. A tap on a link
 * goes to [onLinkClick], a long press on one to [onLinkLongClick], a tap elsewhere to
 * [onBodyClick]. An empty body hides [container] (the view around the body), or the text view
 * itself when there is none.
 */
class BodyRenderer(
    private val textView: TextView,
    private val container: View?,
    private val onBodyClick: (Message) -> Unit,
    private val onLinkClick: (String) -> Unit,
    private val onLinkLongClick: (String) -> Unit,
    private val markwon: Markwon,
    private val rBgPrimaryAlt: Int,
    private val rMainTextColor: Int,
    private val _maxLines: Int,
    private val _shouldTruncate: Boolean,
) {

    /** The link under the finger when the current touch started, if any. */
    private var touchedLink: String? = null

    /** Whether the current touch has already been taken as a long press on a link. */
    private var linkLongPressed = false

    @SuppressLint("ClickableViewAccessibility")
    fun render(model: HasBody) {
        val markdown = model.body.fullText.toString()
        val shownView = container ?: textView
        if (markdown.isBlank()) {
            textView.text = ""
            shownView.visibility = View.GONE
            return
        }
        shownView.visibility = View.VISIBLE

        val rendered = SpannableStringBuilder(markwon.toMarkdown(markdown))
        rendered.getSpans(0, rendered.length, URLSpan::class.java).forEach { span ->
            val start = rendered.getSpanStart(span)
            val end = rendered.getSpanEnd(span)
            rendered.removeSpan(span)
            rendered.setSpan(BodyLinkSpan(span.url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        (rendered.getSpans(0, rendered.length, CodeSpan::class.java).toList() +
            rendered.getSpans(0, rendered.length, CodeBlockSpan::class.java).toList()).forEach { span ->
            rendered.setSpan(
                BackgroundColorSpan(rBgPrimaryAlt),
                rendered.getSpanStart(span),
                rendered.getSpanEnd(span),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        textView.setTextColor(rMainTextColor)
        textView.maxLines = _maxLines
        textView.ellipsize = if (_shouldTruncate) TextUtils.TruncateAt.END else null
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = rendered

        textView.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                touchedLink = linkAt(view as TextView, event)
                linkLongPressed = false
            }
            false
        }
        textView.setOnClickListener {
            if (touchedLink == null) (model as? Message)?.let(onBodyClick)
        }
        textView.setOnLongClickListener {
            val link = touchedLink ?: return@setOnLongClickListener false
            linkLongPressed = true
            onLinkLongClick(link)
            true
        }
    }

    private fun linkAt(view: TextView, event: MotionEvent): String? {
        val spanned = view.text as? Spanned ?: return null
        val layout = view.layout ?: return null
        val x = event.x - view.totalPaddingLeft + view.scrollX
        val y = event.y - view.totalPaddingTop + view.scrollY
        val line = layout.getLineForVertical(y.toInt())
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null
        val offset = layout.getOffsetForHorizontal(line, x)
        return spanned.getSpans(offset, offset, BodyLinkSpan::class.java).firstOrNull()?.url
    }

    /** A link of the body: a tap on it goes to [onLinkClick]. */
    private inner class BodyLinkSpan(val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (!linkLongPressed) onLinkClick(url)
        }
    }
}
