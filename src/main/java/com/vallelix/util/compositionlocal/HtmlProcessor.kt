package com.vallelix.util.compositionlocal

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.vallelix.composable.richtext.HtmlFileAttachmentMapper
import com.vallelix.composable.richtext.HtmlFileAttachmentMapperImpl
import com.vallelix.composable.richtext.HtmlImageCaptionMapper
import com.vallelix.composable.richtext.HtmlImageCaptionMapperImpl
import com.vallelix.composable.richtext.HtmlMediaDimensionMapper
import com.vallelix.composable.richtext.HtmlMediaDimensionMapperImpl
import com.vallelix.composable.richtext.OutOfSpecHTMLMapper
import com.vallelix.composable.richtext.OutOfSpecHTMLMapperImpl
import com.vallelix.ui.models.AttachmentUiModel

/**
 * Prepares an HTML body for the rich text renderer: mends out-of-spec nesting first, then turns
 * image captions into paragraphs, sizes the media to the screen and finally fills in the file
 * attachments' details.
 */
class HtmlProcessor(
    private val htmlMediaDimensionMapper: HtmlMediaDimensionMapper,
    private val htmlFileAttachmentMapper: HtmlFileAttachmentMapper,
    private val outOfSpecHTMLMapper: OutOfSpecHTMLMapper,
    private val htmlImageCaptionMapper: HtmlImageCaptionMapper,
) {

    fun process(html: String, attachments: List<AttachmentUiModel>): String {
        val inSpecHtml = outOfSpecHTMLMapper.processHtml(html)
        val captionedHtml = htmlImageCaptionMapper.processHtml(inSpecHtml)
        val sizedHtml = htmlMediaDimensionMapper.processHtml(captionedHtml, attachments)
        return htmlFileAttachmentMapper.processHtml(sizedHtml, attachments)
    }
}

/** The [HtmlProcessor] of HTML bodies; one built from the app's mappers unless another is provided. */
val LocalHtmlProcessor: ProvidableCompositionLocal<HtmlProcessor> =
    staticCompositionLocalOf {
        HtmlProcessor(
            htmlMediaDimensionMapper = HtmlMediaDimensionMapperImpl(),
            htmlFileAttachmentMapper = HtmlFileAttachmentMapperImpl(),
            outOfSpecHTMLMapper = OutOfSpecHTMLMapperImpl(),
            htmlImageCaptionMapper = HtmlImageCaptionMapperImpl(),
        )
    }
