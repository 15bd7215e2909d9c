package com.vallelix.composable.richtext

interface HtmlImageCaptionMapper {
    /**
     * Turns the captions of image figures into paragraphs the rich text renderer shows under the
     * image.
     * @param html HTML text
     * @return a new HTML text
     */
    fun processHtml(html: String): String
}
