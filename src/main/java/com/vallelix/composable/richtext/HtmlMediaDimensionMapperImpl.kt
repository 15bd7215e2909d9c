package com.vallelix.composable.richtext

import android.content.res.Resources
import android.util.DisplayMetrics

import com.mohamedrejeb.ksoup.html.parser.KsoupHtmlHandler
import com.mohamedrejeb.ksoup.html.parser.KsoupHtmlParser
import com.vallelix.ui.models.AttachmentUiModel

import kotlin.math.roundToInt

/**
 * Gives each image and video of an HTML body a width and height (in dp, whole numbers, as the
 * renderer reads them) that fit the screen and keep the media's aspect ratio.
 */
class HtmlMediaDimensionMapperImpl : HtmlMediaDimensionMapper {
    /**
     * [width] is the widest a media node may be, in dp: the screen width minus
     * [HtmlFileAttachmentMapperImpl.DEFAULT_HORIZONTAL_MARGIN] on each side.
     */
    data class Config(val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics) {

        val width: Int
            get() {
                val density = displayMetrics.density
                val horizontalPadding = HtmlFileAttachmentMapperImpl.DEFAULT_HORIZONTAL_MARGIN.value * density * 2
                val usableWidth = displayMetrics.widthPixels - horizontalPadding
                return (usableWidth / density).toInt()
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

        val images = attachments.flatMap { attachment ->
            when (attachment) {
                is AttachmentUiModel.Images -> attachment.attachments
                is AttachmentUiModel.Image -> listOf(attachment)
                else -> emptyList()
            }
        }
        val maxWidth = config.width

        val writer = HtmlWriter()
        val handler = KsoupHtmlHandler.Builder()
            .onOpenTag { name, attributes, _ ->
                val size = when (name) {
                    IMAGE -> images.find(attributes)?.let { image -> sizeOf(image.width, image.height) }
                        ?: attributes.size()
                    VIDEO -> attributes.size()
                    else -> null
                }

                if (size == null || maxWidth <= 0) {
                    writer.openTag(name, attributes)
                } else {
                    val (width, height) = size.fitTo(maxWidth)
                    writer.openTag(name, attributes + mapOf(WIDTH to width.toString(), HEIGHT to height.toString()))
                }
            }.onText { text ->
                writer.text(text)
            }.onCloseTag { name, isImplied ->
                writer.closeTag(name, isImplied)
            }.build()

        val parser = KsoupHtmlParser(handler = handler)
        parser.write(html)
        parser.end()

        return writer.toString()
    }

    /** The image a node shows: by its data-eid first, else by its src. */
    private fun List<AttachmentUiModel.Image>.find(attributes: Map<String, String>): AttachmentUiModel.Image? {
        val eid = attributes[DATA_EID].orEmpty()
        val src = attributes[SRC].orEmpty()
        return firstOrNull { eid.isNotEmpty() && it.eid == eid }
            ?: firstOrNull { src.isNotEmpty() && (it.url == src || it.previewUrl == src) }
    }

    /** The size a node already states in its width and height attributes ("640" or "640px"). */
    private fun Map<String, String>.size(): Pair<Int, Int>? =
        sizeOf(this[WIDTH]?.removeSuffix(PX)?.trim()?.toIntOrNull(), this[HEIGHT]?.removeSuffix(PX)?.trim()?.toIntOrNull())

    private fun sizeOf(width: Int?, height: Int?): Pair<Int, Int>? =
        if (width != null && height != null && width > 0 && height > 0) width to height else null

    /** Scales down to [maxWidth] keeping the aspect ratio; smaller media keep their size. */
    private fun Pair<Int, Int>.fitTo(maxWidth: Int): Pair<Int, Int> {
        val (width, height) = this
        if (width <= maxWidth) return this
        return maxWidth to (height.toFloat() * maxWidth / width).roundToInt().coerceAtLeast(1)
    }

    private companion object {
        const val IMAGE = "img"
        const val VIDEO = "video"
        const val WIDTH = "width"
        const val HEIGHT = "height"
        const val SRC = "src"
        const val DATA_EID = "data-eid"
        const val PX = "px"
    }
}
