/*
 * Names the two rest positions, START and END, of a draggable slider.
 */
package com.vallelix.feature.news.details.components

internal enum class SliderDraggableAnchor {
    START, END
}
