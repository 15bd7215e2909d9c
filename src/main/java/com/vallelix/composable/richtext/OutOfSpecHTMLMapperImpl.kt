package com.vallelix.composable.richtext

import com.mohamedrejeb.ksoup.html.parser.KsoupHtmlHandler
import com.mohamedrejeb.ksoup.html.parser.KsoupHtmlParser

/**
 * Editors write block elements inside paragraphs ("<p><ul>..</ul></p>", "<p><figure>..</figure></p>").
 * The parser closes the paragraph where the block starts, as HTML says, and reads the stray "</p>"
 * as an empty paragraph; those empty paragraphs are dropped here, so the blocks stand on their own
 * between whole paragraphs. Comments and processing instructions are not written out.
 */
class OutOfSpecHTMLMapperImpl : OutOfSpecHTMLMapper {

    override fun processHtml(html: String): String {
        if (html.isBlank()) {
            return html
        }

        val writer = HtmlWriter()
        // A paragraph is held back until something other than whitespace goes into it.
        var pendingParagraph: Map<String, String>? = null
        var pendingWhitespace = StringBuilder()

        fun flushPendingParagraph() {
            pendingParagraph?.let { attributes ->
                writer.openTag(PARAGRAPH, attributes)
                writer.text(pendingWhitespace.toString())
            }
            pendingParagraph = null
            pendingWhitespace = StringBuilder()
        }

        val handler = KsoupHtmlHandler.Builder()
            .onOpenTag { name, attributes, _ ->
                flushPendingParagraph()
                if (name == PARAGRAPH) {
                    pendingParagraph = attributes
                } else {
                    writer.openTag(name, attributes)
                }
            }.onText { text ->
                if (pendingParagraph != null && text.all { it in HTML_WHITESPACE }) {
                    pendingWhitespace.append(text)
                } else {
                    flushPendingParagraph()
                    writer.text(text)
                }
            }.onCloseTag { name, isImplied ->
                if (name == PARAGRAPH && pendingParagraph != null) {
                    // Nothing went into this paragraph: it is not written at all.
                    pendingParagraph = null
                    pendingWhitespace = StringBuilder()
                } else {
                    flushPendingParagraph()
                    writer.closeTag(name, isImplied)
                }
            }.build()

        val parser = KsoupHtmlParser(handler = handler)
        parser.write(html)
        parser.end()
        flushPendingParagraph()

        return writer.toString()
    }

    private companion object {
        const val PARAGRAPH = "p"

        // HTML's own whitespace: a non-breaking space is content and keeps its paragraph.
        const val HTML_WHITESPACE = " \t\n\r\u000C"
    }
}
