package com.vallelix.feature.compose.composerbar

/**
 * What the composer bar shows: the formatter ([isTextFormatActive], with the styles active at the
 * cursor in [textFormatCheckState]) or the item buttons, the media ones enabled as the attachments allow.
 */
data class ComposerBarState(
    val isTextFormatActive: Boolean = false,
    val textFormatCheckState: Map<TextFormatItemType, Boolean> = TextFormatItemType.entries.associateWith { false },
    val isVideoButtonEnabled: Boolean = true,
    val isImageButtonsEnabled: Boolean = true,
)
