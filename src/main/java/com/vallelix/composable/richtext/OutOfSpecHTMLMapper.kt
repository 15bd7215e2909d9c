package com.vallelix.composable.richtext

interface OutOfSpecHTMLMapper {
    /**
     * Brings HTML that breaks the HTML nesting rules (a list, figure or section inside a
     * paragraph) into the form the rich text renderer and the body splitting expect.
     * @param html HTML text
     * @return a new HTML text
     */
    fun processHtml(html: String): String
}
