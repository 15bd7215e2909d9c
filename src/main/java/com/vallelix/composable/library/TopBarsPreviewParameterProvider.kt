/*
 * Yields the six TopBarType values in a fixed order, and the Preview renders one bar per value. A
 * value left out here gets no preview.
 */
package com.vallelix.composable.library

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class TopBarsPreviewParameterProvider : PreviewParameterProvider<TopBarType> {
    override val values = sequenceOf(
        TopBarType.MainTopBar,
        TopBarType.DetailsTopBar,
        TopBarType.CenterAlignedTopBar,
        TopBarType.EventDetailsTopBar,
        TopBarType.ComposerTopBar,
        TopBarType.ProfileTopBar,
    )
}
