package com.vallelix.composable.topbarfilters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.painter.Painter

/**
 * One chip of [TopBarFilters]: [id] keys it in the row; without a [label] it is an icon-only chip
 * (described by [contentDescription]) that can carry [customContent], e.g. the menu it opens.
 * [selectedLabelOverride] is the label shown for it where the selected filter is named.
 */
@Immutable
data class TopBarFilterUiModel(
    val id: String,
    val icon: Painter,
    val label: String?,
    val isSelected: Boolean,
    val onSelect: () -> Unit,
    val contentDescription: String? = null,
    val customContent: (@Composable () -> Unit)? = null,
    val selectedLabelOverride: String? = null,
)
