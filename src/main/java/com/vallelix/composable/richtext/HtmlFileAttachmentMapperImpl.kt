/*
 * Rewrites message HTML so attachment links carry data about their files, by re-emitting the
 * parsed markup from Ksoup's open-tag, text and close-tag callbacks in document order. An anchor
 * with data-rel="attachment" is buffered rather than written at once. It is matched by data-eid
 * against file attachments, then the first image group, and gains a file size, a MIME type, a
 * width and a filename. All other tags and text are copied with attribute values and text escaped.
 * The callbacks share the result builder, the inside-attachment flag and the two buffers, which
 * only the attachment's closing tag flushes and resets.
 */
package com.vallelix.composable.richtext

import android.content.res.Resources
import android.util.DisplayMetrics

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.mohamedrejeb.ksoup.entities.KsoupEntities
import com.mohamedrejeb.ksoup.html.parser.KsoupHtmlHandler
import com.mohamedrejeb.ksoup.html.parser.KsoupHtmlParser
import com.vallelix.ui.models.AttachmentUiModel

class HtmlFileAttachmentMapperImpl : HtmlFileAttachmentMapper {
    data class Config(val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics) {

        /**
         * Screen width minus both margins, in dp; for example 1080 px at density 2.75 gives 1080 −
         * 66 = 1014 px, then 1014 / 2.75 truncates to 368.
         */
        val width: Int
            get() {
                val fullWidth = displayMetrics.widthPixels
                val density = displayMetrics.density
                val horizontalPadding = DEFAULT_HORIZONTAL_MARGIN.value * density * 2

                val usableWidth = (fullWidth - horizontalPadding).toInt()
                val dpWidth = (usableWidth / density).toInt()

                return dpWidth
            }
    }

    override fun processHtml(
        html: String,
        attachments: List<AttachmentUiModel>,
        config: Config,
    ): String {
        if (html.isEmpty()) {
            return html
        }

        if (attachments.isEmpty()) {
            return html
        }

        // associateBy keeps the last attachment when two share an eid.
        val fileMap = attachments
            .filterIsInstance<AttachmentUiModel.File>()
            .associateBy { it.eid }

        // Only the first Images attachment is searched; later image groups are ignored.
        val imagesAttachment = attachments
            .filterIsInstance<AttachmentUiModel.Images>()
            .firstOrNull()

        val imageMap = imagesAttachment?.attachments?.associateBy { it.eid }

        // With nothing to match, the input is returned unparsed, so its markup stays byte for byte
        // the same.
        if (fileMap.isEmpty() && (imageMap == null || imageMap.isEmpty())) {
            return html
        }

        val resultHtml = StringBuilder()
        // These four values persist across callbacks; nested attachment anchors are not tracked,
        // since a second open anchor resets the buffers.
        var isInsideFileAttachment = false
        var currentEid = ""
        val currentTagBuilder = StringBuilder()
        val currentContentBuilder = StringBuilder()

        val handler = KsoupHtmlHandler.Builder()
            .onOpenTag { name, attributes, _ ->
                if (name == "a" && attributes["data-rel"] == "attachment") {
                    isInsideFileAttachment = true
                    currentEid = attributes["data-eid"].orEmpty()
                    currentTagBuilder.clear()
                    currentContentBuilder.clear()

                    currentTagBuilder.append("<$name")
                    val matchingFileAttachment = fileMap[currentEid]
                    // The file entry wins, and the image entry is used only when the file lacks
                    // that field.
                    var fileSize = matchingFileAttachment?.size

                    if (fileSize == null && imageMap != null) {
                        fileSize = imageMap[currentEid]?.size
                    }

                    var fileMimeType = matchingFileAttachment?.mimeType
                    if (fileMimeType == null && imageMap != null) {
                        fileMimeType = imageMap[currentEid]?.mimeType
                    }

                    attributes.forEach { (key, value) ->
                        var finalValue = value
                        // The MIME type replaces an existing data-file-type attribute but is never
                        // added when the anchor lacks one.
                        if (key.equals("data-file-type", ignoreCase = true) && fileMimeType != null) {
                            finalValue = fileMimeType
                        }

                        currentTagBuilder.append(" $key=\"${escapeHtml(finalValue)}\"")
                    }

                    if (fileSize != null) {
                        currentTagBuilder.append(""" data-file-size="$fileSize"""")
                    }

                    currentTagBuilder.append(""" width="${config.width}"""")
                    currentTagBuilder.append(">")

                } else if (!isInsideFileAttachment) {

                    resultHtml.append("<$name")
                    attributes.forEach { (key, value) ->
                        resultHtml.append(" $key=\"${escapeHtml(value)}\"")
                    }

                    resultHtml.append(">")
                }
            }.onText { text ->
                if (isInsideFileAttachment) {
                    currentContentBuilder.append(text)

                } else {
                    resultHtml.append(escapeHtml(text))
                }
            }.onCloseTag { name, isImplied ->
                if (isInsideFileAttachment && name == "a") {
                    val rawContentText = currentContentBuilder.toString()
                    // Decoding before escaping keeps an entity such as "&amp;" from being escaped
                    // twice.
                    val decodedContentText = KsoupEntities.decodeHtml(rawContentText)

                    if (decodedContentText.isNotEmpty()) {
                        // Dropping the buffered ">" lets the filename attribute be appended inside
                        // the opening tag.
                        val baseTagHeader = currentTagBuilder.toString().removeSuffix(">")
                        val escapedContentText = escapeHtml(decodedContentText)
                        val newTagWithFilename = baseTagHeader + """ filename="$escapedContentText">"""
                        val finalHtml = "$newTagWithFilename$escapedContentText"

                        resultHtml.append(finalHtml)

                    } else {
                        // An anchor with no text gets no filename attribute.
                        resultHtml.append(currentTagBuilder.toString())
                    }

                    resultHtml.append("</$name>")

                    // Close tags of markup nested inside the anchor are dropped, so only its text
                    // survives.
                    isInsideFileAttachment = false
                } else if (isInsideFileAttachment) {
                    // Markup nested inside an attachment link is dropped; only its text is kept.

                } else if (!isImplied) {
                    // Implied close tags are skipped, so only close tags written in the source are
                    // re-emitted.
                    resultHtml.append("</$name>")
                }
            }.build()

        val parser = KsoupHtmlParser(handler = handler)
        parser.write(html)
        // end() flushes any text still buffered by the parser and fires its final callbacks, so it
        // must come before reading the result.
        parser.end()

        return resultHtml.toString()
    }

    /**
     * Escapes four characters; single quotes pass through, which is fine because every attribute
     * is written in double quotes.
     */
    private fun escapeHtml(text: String): String = buildString {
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

    companion object {
        val DEFAULT_HORIZONTAL_MARGIN: Dp = 12.dp
    }
}
