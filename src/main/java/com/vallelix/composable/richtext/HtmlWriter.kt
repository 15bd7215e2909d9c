package com.vallelix.composable.richtext

/**
 * Writes HTML back out while a Ksoup handler walks a body, in the form the body mappers share:
 * every attribute in double quotes, text and attribute values escaped once.
 */
internal class HtmlWriter {
    private val builder = StringBuilder()

    fun openTag(name: String, attributes: Map<String, String>) {
        builder.append("<$name")
        attributes.forEach { (key, value) ->
            builder.append(" $key=\"${escapeHtml(value)}\"")
        }
        builder.append(">")
    }

    /**
     * Ksoup reports an implied close right after each void element (img, br, ...); writing it
     * would make "<br>" read as two line breaks, so only real end tags are written for them.
     */
    fun closeTag(name: String, isImplied: Boolean) {
        if (isImplied && name in VOID_ELEMENTS) return
        builder.append("</$name>")
    }

    fun text(text: String) {
        builder.append(escapeHtml(text))
    }

    /** Writes out what another writer holds, as it is. */
    fun append(other: HtmlWriter) {
        builder.append(other.builder)
    }

    override fun toString(): String = builder.toString()

    companion object {
        private val VOID_ELEMENTS = setOf(
            "area", "base", "br", "col", "embed", "hr", "img", "input", "link", "meta", "param", "source", "track", "wbr",
        )

        /** Each character is mapped once, so "&" produced by one replacement is never escaped again. */
        fun escapeHtml(text: String): String = buildString {
            for (c in text) {
                when (c) {
                    '&' -> append("&amp;")
                    '<' -> append("&lt;")
                    '>' -> append("&gt;")
                    '"' -> append("&quot;")
                    else -> append(c)
                }
            }
        }
    }
}
