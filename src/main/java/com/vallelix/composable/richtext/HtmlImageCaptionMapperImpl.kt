package com.vallelix.composable.richtext

import com.mohamedrejeb.ksoup.html.parser.KsoupHtmlHandler
import com.mohamedrejeb.ksoup.html.parser.KsoupHtmlParser

/**
 * The editor writes an image with its caption as
 * `<figure class="image"><img ...><figcaption>caption</figcaption></figure>`. The renderer has no
 * caption element, so each caption of an image figure becomes a centred paragraph inside the
 * figure (the figure stays, the body splitting keeps it as one media block). A caption without
 * text is left out. Captions of other figures (tables, media) are kept as they are.
 */
class HtmlImageCaptionMapperImpl : HtmlImageCaptionMapper {

    override fun processHtml(html: String): String {
        if (html.isEmpty() || !html.contains(CAPTION, ignoreCase = true)) {
            return html
        }

        val writer = HtmlWriter()
        // One entry per open figure: whether it is an image figure.
        val figures = ArrayDeque<Boolean>()
        var caption: HtmlWriter? = null
        var captionHasText = false
        var captionDepth = 0

        val handler = KsoupHtmlHandler.Builder()
            .onOpenTag { name, attributes, _ ->
                val currentCaption = caption
                when {
                    currentCaption != null -> {
                        if (name == CAPTION) captionDepth++
                        currentCaption.openTag(name, attributes)
                    }

                    name == CAPTION && figures.lastOrNull() == true -> {
                        caption = HtmlWriter()
                        captionHasText = false
                        captionDepth = 0
                    }

                    else -> {
                        if (name == FIGURE) figures.addLast(attributes.isImageFigure())
                        writer.openTag(name, attributes)
                    }
                }
            }.onText { text ->
                val currentCaption = caption
                if (currentCaption != null) {
                    if (text.isNotBlank()) captionHasText = true
                    currentCaption.text(text)
                } else {
                    writer.text(text)
                }
            }.onCloseTag { name, isImplied ->
                val currentCaption = caption
                when {
                    currentCaption != null && name == CAPTION && captionDepth == 0 -> {
                        if (captionHasText) {
                            writer.openTag(PARAGRAPH, mapOf(STYLE to CAPTION_STYLE))
                            writer.append(currentCaption)
                            writer.closeTag(PARAGRAPH, isImplied = false)
                        }
                        caption = null
                    }

                    currentCaption != null -> {
                        if (name == CAPTION) captionDepth--
                        currentCaption.closeTag(name, isImplied)
                    }

                    else -> {
                        if (name == FIGURE) figures.removeLastOrNull()
                        writer.closeTag(name, isImplied)
                    }
                }
            }.build()

        val parser = KsoupHtmlParser(handler = handler)
        parser.write(html)
        parser.end()

        return writer.toString()
    }

    private fun Map<String, String>.isImageFigure(): Boolean =
        this[CLASS].orEmpty().split(' ').any { it.equals(IMAGE_CLASS, ignoreCase = true) }

    private companion object {
        const val FIGURE = "figure"
        const val CAPTION = "figcaption"
        const val PARAGRAPH = "p"
        const val CLASS = "class"
        const val STYLE = "style"
        const val IMAGE_CLASS = "image"
        const val CAPTION_STYLE = "text-align: center;"
    }
}
