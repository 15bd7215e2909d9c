package com.vallelix.composable.richtext

import com.vallelix.ui.models.AttachmentUiModel

/**
 * Calls that omit config use HtmlMediaDimensionMapperImpl.Config() defaults.
 */
interface HtmlMediaDimensionMapper {
    /**
     * Update all HTML media nodes with dimensions
     * @param html HTML text
     * @param attachments attachments for this message
     * @param config config for mapping size
     * @return a new HTML text
     */
    fun processHtml(
        html: String,
        attachments: List<AttachmentUiModel>,
        config: HtmlMediaDimensionMapperImpl.Config = HtmlMediaDimensionMapperImpl.Config(),
    ): String
}
