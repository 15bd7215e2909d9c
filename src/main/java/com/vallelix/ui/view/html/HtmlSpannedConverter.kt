/*
 * Walks an HTML body once with the ksoup streaming parser and appends to one
 * SpannableStringBuilder as the events arrive. openTag adds the breaks or list number an element
 * starts with and records where its content begins, text appends collapsed text, and closeTag lays
 * the element's style span over what was appended since then. Three pieces of state steer the
 * walk: skipDepth while inside a skipped element, preDepth while inside pre, and pendingVideo
 * while inside a video. The builder and stacks are kept between calls, and HtmlBodyTextView makes
 * a new converter for each body.
 */
package com.vallelix.ui.view.html

import android.graphics.Typeface
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AlignmentSpan
import android.text.style.BulletSpan
import android.text.style.ImageSpan
import android.text.style.QuoteSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan

import com.mohamedrejeb.ksoup.html.parser.KsoupHtmlHandler
import com.mohamedrejeb.ksoup.html.parser.KsoupHtmlParser

/**
 * Turns an HTML body into styled text for [HtmlBodyTextView]: paragraphs, headings, lists, quotes,
 * bold/italic/underline/strike-through, code, links, images and videos. Images and videos become
 * one object character each with an [HtmlImageSpan] / [HtmlVideoSpan] made by [mediaSpanFactory];
 * a file attachment link (`<a data-rel="attachment">`) gets the icon [fileIconSpanFactory] makes
 * for its file name placed before it.
 */
internal class HtmlSpannedConverter(
    private val mediaSpanFactory: (tag: String, attributes: HtmlAttributes) -> ImageSpan,
    private val fileIconSpanFactory: (fileName: String) -> ImageSpan?,
) {

    /**
     * An element still open: its lowercased name, the output offset where its content starts
     * (after any breaks or list number it added), and its raw attributes, which are read again
     * when it closes.
     */
    private class OpenElement(val name: String, val start: Int, val attributes: Map<String, String>)

    private val output = SpannableStringBuilder()
    /**
     * Open elements with the innermost last; a close tag pops back to the element with the
     * matching name.
     */
    private val openElements = ArrayDeque<OpenElement>()
    /**
     * One entry per open list, innermost last: null for a ul, and for an ol the number of the last
     * item written so far.
     */
    private val listCounters = ArrayDeque<Int?>()
    /**
     * How deep the walk is inside a skipped element; every tag opened there adds one and every tag
     * closed there takes one away.
     */
    private var skipDepth = 0
    private var preDepth = 0
    /**
     * Attributes of the video being read; while this is set, the video's children add nothing to
     * the text.
     */
    private var pendingVideo: HtmlAttributes? = null

    fun convert(html: String): Spanned {
        val handler = KsoupHtmlHandler.Builder()
            .onOpenTag { name, attributes, _ -> openTag(name.lowercase(), attributes) }
            .onText { text -> text(text) }
            .onCloseTag { name, _ -> closeTag(name.lowercase()) }
            .build()
        val parser = KsoupHtmlParser(handler = handler)
        parser.write(html)
        parser.end()
        // Paragraph breaks after the last block are not part of the body.
        var end = output.length
        while (end > 0 && output[end - 1].isWhitespace()) end--
        output.delete(end, output.length)
        return output
    }

    private fun openTag(name: String, attributes: Map<String, String>) {
        // Everything inside script, style, head or title is dropped, nested tags included.
        if (skipDepth > 0 || name in SKIPPED) {
            skipDepth++
            return
        }
        if (pendingVideo != null) {
            // <source> children of a video give its address when the video has none.
            if (name == "source" && pendingVideo?.hasAttribute("src") == false) {
                // Only the first source with a src fills it in, because after that the video has
                // one.
                attributes["src"]?.let { pendingVideo?.setValue("src", it) }
            }
            openElements.addLast(OpenElement(name, output.length, attributes))
            return
        }
        when (name) {
            "br" -> output.append('\n')
            "p", "h1", "h2", "h3", "h4", "h5", "h6", "blockquote", "figure", "pre" -> ensureLineBreaks(2)
            "div", "section", "tr", "figcaption", "hr" -> ensureLineBreaks(1)
            "ul" -> {
                // A top-level list is set apart by a blank line; a nested one only starts on the
                // next line.
                ensureLineBreaks(if (listCounters.isEmpty()) 2 else 1)
                listCounters.addLast(null)
            }
            "ol" -> {
                ensureLineBreaks(if (listCounters.isEmpty()) 2 else 1)
                listCounters.addLast(0)
            }
            "li" -> {
                ensureLineBreaks(1)
                // Items of an ol are numbered here, while ul items get a bullet span when they
                // close. For an ol with three items the counter goes 0, 1, 2, 3 and the prefixes
                // are "1. ", "2. " and "3. ".
                val counter = listCounters.lastOrNull()
                if (counter != null) {
                    listCounters[listCounters.lastIndex] = counter + 1
                    output.append("${counter + 1}. ")
                }
            }
            "img" -> appendMedia("img", HtmlAttributes(attributes))
            "video" -> pendingVideo = HtmlAttributes(attributes)
            "td", "th" -> if (output.isNotEmpty() && !output.endsWith("\n")) output.append(' ')
        }
        // Counted so that text inside pre keeps its spaces and breaks.
        if (name == "pre") preDepth++
        openElements.addLast(OpenElement(name, output.length, attributes))
    }

    private fun closeTag(name: String) {
        if (skipDepth > 0) {
            skipDepth--
            return
        }
        // A video becomes its object character only at its close tag, once its source children
        // have been read.
        if (name == "video" && pendingVideo != null) {
            val video = pendingVideo!!
            pendingVideo = null
            popElement(name)
            appendMedia("video", video)
            return
        }
        // A close tag with no open element of that name is ignored. One that matches also drops
        // any elements opened inside it and not yet closed, and those get no span.
        val element = popElement(name) ?: return
        // Children of an open video add no span.
        if (pendingVideo != null) return
        val start = element.start
        val end = output.length
        when (name) {
            "b", "strong" -> setSpan(StyleSpan(Typeface.BOLD), start, end)
            "i", "em", "cite" -> setSpan(StyleSpan(Typeface.ITALIC), start, end)
            "u", "ins" -> setSpan(UnderlineSpan(), start, end)
            "s", "strike", "del" -> setSpan(StrikethroughSpan(), start, end)
            "code", "tt" -> setSpan(TypefaceSpan("monospace"), start, end)
            "a" -> {
                // A blank or missing href gives no link, only the text.
                element.attributes["href"]?.takeIf { it.isNotBlank() }?.let { setSpan(URLSpan(it), start, end) }
                if (element.attributes["data-rel"] == "attachment" && end > start) {
                    // The file name is the link text, trimmed. When the factory gives no icon, the
                    // link stays as it is. Otherwise an object character and a space go in before
                    // the name, and the icon span lies on the object character.
                    fileIconSpanFactory(output.substring(start, end).trim())?.let { icon ->
                        output.insert(start, "$OBJECT ")
                        setSpan(icon, start, start + 1)
                    }
                }
            }
            "h1", "h2", "h3", "h4", "h5", "h6" -> {
                // name[1] - '1' maps h1..h6 to 0..5: h1 is drawn at 1.5 times the text size, h3 at
                // 1.3, and h6 unchanged.
                setSpan(RelativeSizeSpan(HEADING_SIZES[name[1] - '1']), start, end)
                setSpan(StyleSpan(Typeface.BOLD), start, end)
                ensureLineBreaks(2)
            }
            "blockquote" -> {
                setSpan(QuoteSpan(), start, end)
                ensureLineBreaks(2)
            }
            "li" -> {
                // Only ul items get a bullet; ol items already carry their number.
                if (listCounters.lastOrNull() == null) setSpan(BulletSpan(BULLET_GAP), start, end)
                ensureLineBreaks(1)
            }
            "ul", "ol" -> {
                // The closing list leaves; its breaks depend on whether an outer list is still
                // open.
                listCounters.removeLastOrNull()
                ensureLineBreaks(if (listCounters.isEmpty()) 2 else 1)
            }
            "pre" -> {
                preDepth--
                setSpan(TypefaceSpan("monospace"), start, end)
                ensureLineBreaks(2)
            }
            "p", "figure" -> ensureLineBreaks(2)
            "div", "section", "tr", "figcaption" -> ensureLineBreaks(1)
        }
        // The centring span runs to the end of the output, so it also covers the breaks just
        // added. The style is matched as the exact text "text-align: center".
        if (name in BLOCKS && element.attributes["style"]?.contains(CENTERED) == true) {
            setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), start, output.length)
        }
    }

    private fun text(text: String) {
        if (skipDepth > 0 || pendingVideo != null) return
        if (preDepth > 0) {
            output.append(text)
            return
        }
        // Outside pre, each run of whitespace becomes one space. Leading space is dropped at the
        // start of the output and after a break or a space, so "  a\n  b" after a break gives "a
        // b".
        val collapsed = WHITESPACE.replace(text, " ")
        val atLineStart = output.isEmpty() || output.last() == '\n' || output.last() == ' '
        output.append(if (atLineStart) collapsed.trimStart() else collapsed)
    }

    /** Images and videos stand on a line of their own. */
    private fun appendMedia(tag: String, attributes: HtmlAttributes) {
        ensureLineBreaks(1)
        val start = output.length
        output.append(OBJECT)
        setSpan(mediaSpanFactory(tag, attributes), start, start + 1)
        // The break after the object keeps the following text off the media line.
        output.append('\n')
    }

    private fun popElement(name: String): OpenElement? {
        // The search starts from the innermost element, so with nested elements of the same name
        // the innermost one closes first.
        val index = openElements.indexOfLast { it.name == name }
        if (index < 0) return null
        val element = openElements[index]
        while (openElements.size > index) openElements.removeLast()
        return element
    }

    private fun ensureLineBreaks(count: Int) {
        // No breaks are added at the very start of the body.
        if (output.isEmpty()) return
        var existing = 0
        var i = output.length - 1
        // Counts the breaks already there, up to count. Output ending in "x\n" with count 2 finds
        // one break and adds one, so a heading after a paragraph gets one blank line, not two.
        while (i >= 0 && output[i] == '\n' && existing < count) {
            existing++
            i--
        }
        // A space left before a break is dropped.
        if (existing == 0 && output.last() == ' ') output.delete(output.length - 1, output.length)
        repeat(count - existing) { output.append('\n') }
    }

    private fun setSpan(span: Any, start: Int, end: Int) {
        // Empty elements get no span.
        if (end > start) output.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    companion object {
        /**
         * The Unicode object replacement character, which holds the place of each image, video and
         * file icon.
         */
        const val OBJECT = '\uFFFC'
        /**
         * Gap in pixels between the bullet and the item text.
         */
        private const val BULLET_GAP = 16
        private const val CENTERED = "text-align: center"
        private val WHITESPACE = Regex("\\s+")
        private val SKIPPED = setOf("script", "style", "head", "title")
        private val BLOCKS = setOf("p", "div", "h1", "h2", "h3", "h4", "h5", "h6", "figure", "figcaption", "section")
        private val HEADING_SIZES = floatArrayOf(1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1.0f)
    }
}
