/*
 * Feeds Compose previews the reaction button types, giving one rendered preview per listed value.
 */
package com.vallelix.composable.button.reaction

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.sequenceOf

internal class ButtonTypePreviewParameter : PreviewParameterProvider<ReactionButtonType> {

    override val values = sequenceOf(
        ReactionButtonType.BUTTON,
        ReactionButtonType.TEXT
    )
}
