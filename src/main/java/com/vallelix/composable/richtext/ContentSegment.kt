package com.vallelix.composable.richtext

/** What a part of a split HTML body holds: running text, or one media/list block. */
enum class ContentSegmentType {
    TEXT,
    MEDIA,
}

/** One part of an HTML body, rendered on its own; [content] is its HTML. */
data class ContentSegment(
    val type: ContentSegmentType,
    val content: String,
)

/** A media (or list) tag found in an HTML body: where it is and its HTML. */
data class MediaTag(
    val range: IntRange,
    val value: String,
)
