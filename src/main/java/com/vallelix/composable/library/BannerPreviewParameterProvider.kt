/*
 * Supplies the banner kinds that the banner preview takes in turn, one rendering for each value.
 */
package com.vallelix.composable.library

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class BannerPreviewParameterProvider : PreviewParameterProvider<BannerPreviewType> {
    override val values: Sequence<BannerPreviewType>
        get() {
            // Only the five kinds listed here get a preview, and they appear in this order.
            return sequenceOf(
                BannerPreviewType.ExpandableBanner,
                BannerPreviewType.DndBanner,
                BannerPreviewType.JourneyBanner,
                BannerPreviewType.FooterBanner,
                BannerPreviewType.ATBanner,
            )
        }
}
