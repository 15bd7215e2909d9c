/*
 * Splits an HTML body into plain rich-text runs and standalone blocks (image figures, video
 * sections, img or video tags, ul or ol lists) and renders each with DefaultRichText. The split
 * runs off the main thread whenever html changes. processHtmlIntoSegments collects pattern matches
 * and widens list matches through balancedListRange. It then drops overlapping matches and turns
 * the gaps between kept blocks into TEXT segments.
 */
package com.vallelix.composable.richtext

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.HasBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This is applied above and below each segment, so two adjacent segments sit 10dp apart.
 */
private val VERTICAL_SPACING = 5.dp

@Composable
fun SplitHtmlBodyComposable(
    modifier: Modifier,
    model: HasBody,
    html: String,
    onUrlClick: (String) -> Unit = {},
    onImageClick: (Int, List<AttachmentUiModel.Image>) -> Unit = { _, _ -> },
    onVideoClick: (AttachmentUiModel.Video) -> Unit = {},
    onFileDownloadClick: (AttachmentUiModel.File) -> Unit = {},
    onAttachmentClick: (AttachmentUiModel.File) -> Unit = {},
) {
    // This state is not keyed on html, so after html changes the previous segments stay on screen
    // until the new split finishes.
    var segments by remember { mutableStateOf<List<ContentSegment>?>(null) }
    // A new html value cancels a split still running for the old one.
    LaunchedEffect(html) {
        segments = withContext(Dispatchers.Default) { processHtmlIntoSegments(html) }
    }

    // Nothing is drawn while this is null. A lone TEXT segment gets the caller's modifier without
    // padding, so html with no split-out block renders as one plain rich text.
    segments?.let { segmentList ->
        if (segmentList.size == 1 && segmentList.first().type == ContentSegmentType.TEXT) {
            DefaultRichText(
                modifier = modifier,
                model = model,
                html = segmentList.first().content,
                onUrlClick = onUrlClick,
                onImageClick = onImageClick,
                onVideoClick = onVideoClick,
                onFileDownloadClick = onFileDownloadClick,
                onAttachmentClick = onAttachmentClick,
            )
        } else {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Every segment, TEXT or MEDIA, gets its own full-width, padded DefaultRichText.
                segmentList.forEach { segment ->
                    DefaultRichText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = VERTICAL_SPACING),
                        model = model, html = segment.content,
                        onUrlClick = onUrlClick,
                        onImageClick = onImageClick,
                        onVideoClick = onVideoClick,
                        onFileDownloadClick = onFileDownloadClick,
                        onAttachmentClick = onAttachmentClick,
                    )
                }
            }
        }
    }
}

/**
 * For example, "<p>a</p><img src=x><p>b</p>" yields TEXT "<p>a</p>", then MEDIA "<img src=x>",
 * then TEXT "<p>b</p>". Whitespace-only gaps are dropped.
 */
private fun processHtmlIntoSegments(html: String): List<ContentSegment> {

    val patterns = getSegmentationTagsPatterns()

    val foundTags = mutableListOf<MediaTag>()

    patterns.forEach { pattern ->
        pattern.findAll(html).forEach { match: MatchResult ->
            val head = match.value.take(3).lowercase()
            // The lazy list patterns stop at the first closing tag, which for a nested list is the
            // inner one. The match is widened here to the outer list's close.
            val range = if (head == "<ul" || head == "<ol") balancedListRange(html, match.range, head.drop(1)) else match.range
            foundTags.add(MediaTag(range, html.substring(range)))
        }
    }

    // The html is returned unchanged as one TEXT segment, even when it is empty or blank.
    if (foundTags.isEmpty()) {
        return listOf(ContentSegment(ContentSegmentType.TEXT, html))
    }

    // sortedBy is stable, so equal starts keep pattern order. For example, if 10..20 is kept and
    // 15..40 follows, the longer 15..40 replaces it and lastEnd becomes 40. A later 25..30 lies
    // inside that range and is skipped.
    val sortedTags = foundTags.sortedBy { it.range.first }
    val nonOverlappingTags = mutableListOf<MediaTag>()
    var lastEnd = -1

    // When two matches overlap, keep the longer one
    for (tag in sortedTags) {
        if (tag.range.first > lastEnd) {
            nonOverlappingTags.add(tag)
            lastEnd = tag.range.last
        } else if (tag.range.last > lastEnd) {
            if (nonOverlappingTags.isNotEmpty() && tag.range.first <= nonOverlappingTags.last().range.last && tag.range.last > nonOverlappingTags.last().range.last) {
                // Spans are compared here. With 10..30 kept, a candidate 25..35 spans 10 against
                // 20 and is discarded, so 31..35 ends up in the following text.
                if ((tag.range.last - tag.range.first) > (nonOverlappingTags.last().range.last - nonOverlappingTags.last().range.first)) {
                    nonOverlappingTags.removeAt(nonOverlappingTags.lastIndex)
                    nonOverlappingTags.add(tag)
                    lastEnd = tag.range.last
                }
            }
        }
    }


    val finalSegments = mutableListOf<ContentSegment>()
    var segmentStart = 0

    for (tag in nonOverlappingTags) {
        val range = tag.range
        val value = tag.value

        // Text starts one past the previous block's inclusive end, and blank gaps are skipped.
        if (range.first > segmentStart) {
            val textSegmentContent = html.substring(segmentStart, range.first)
            if (textSegmentContent.isNotBlank()) {
                finalSegments.add(
                    ContentSegment(
                        ContentSegmentType.TEXT,
                        textSegmentContent
                    )
                )
            }
        }

        finalSegments.add(ContentSegment(ContentSegmentType.MEDIA, value))
        segmentStart = range.last + 1
    }

    if (segmentStart < html.length) {
        val remainingText = html.substring(segmentStart)
        if (remainingText.isNotBlank()) {
            finalSegments.add(ContentSegment(ContentSegmentType.TEXT, remainingText))
        }
    }

    return finalSegments.filter { it.content.isNotBlank() }
}

/**
 * Counts opening tags of this name as plus one and closing tags as minus one, starting from the
 * match start. It ends the range at the closing tag that brings the count to zero. For
 * "<ul><li><ul></ul></li></ul>" the count goes 1, 2, 1, 0. If the count never reaches zero, the
 * match range is returned unchanged.
 */
private fun balancedListRange(html: String, range: IntRange, tag: String): IntRange {
    var depth = 0
    // The \b stops longer tag names that share the prefix from counting. Matching is
    // case-insensitive, like the caller's lowercase check.
    for (m in Regex("<(/?)$tag\\b[^>]*>", RegexOption.IGNORE_CASE).findAll(html, range.first)) {
        depth += if (m.groupValues[1].isEmpty()) 1 else -1
        if (depth == 0) return range.first..m.range.last
    }
    return range
}

/**
 * Lists are split out as MEDIA segments too. A nested list is extended to the closing tag that
 * matches its outer opening tag.
 */
private fun getSegmentationTagsPatterns(): List<Regex> {
    // The figure and section patterns need a double-quoted class attribute. An img or video match
    // covers only the opening tag plus a directly following closing tag.
    return listOf(
        Regex(
            "<figure[^>]*class=\"[^\"]*image[^\"]*\"[^>]*>.*?</figure>",
            setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
        ),
        Regex(
            pattern = "<section[^>]*class=\"[^\"]*dough-rte-video-wrapper[^\"]*\"[^>]*>.*?</section>",
            options = setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
        ),
        Regex(
            "<(img|video)[^>]*>(?:</(?:img|video)>)?",
            RegexOption.IGNORE_CASE
        ),
        Regex(
            pattern = "<ul[^>]*>(.*?)</ul>",
            options = setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
        ),
        Regex(
            pattern = "<ol[^>]*>(.*?)</ol>",
            options = setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
        )
    )
}
