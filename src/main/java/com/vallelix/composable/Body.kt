/*
 * Renders a message body as a deleted placeholder, a markdown view, an HTML composable or view, or
 * plain text, picking one by the model's state and body format. On the plain-text path, BodyText
 * asks getBodyTextInfo to measure the full text at an estimated width and cut it to maxLines. Once
 * layout reports the real width, it measures again. It then builds an annotated string with a
 * more/less suffix and mention and URL annotations. Taps go through three handlers, each of which
 * uses the most recent TextLayoutResult. The expanded flag and the measured width are remembered
 * state held inside BodyText.
 */
package com.vallelix.composable

import android.annotation.SuppressLint

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import com.vallelix.composable.richtext.HtmlBodyAndroidView
import com.vallelix.composable.richtext.HtmlBodyComposable
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.feature.mentions.MentionsHelper
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.Deletable
import com.vallelix.ui.models.HasAttachments
import com.vallelix.ui.models.HasBody
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.Translatable
import com.vallelix.util.compose.addLinkAnnotations
import com.vallelix.util.compose.getUrl

import kotlin.math.roundToInt

import nl.vallelix.g4sforyou.R

/**
 * The order of the branches decides the renderer. A deleted model is checked first. Markdown is
 * rendered as markdown only while no translation is active, so a translated markdown body falls
 * through to the HTML check or to BodyText. onBodyClick and onUserClick are not passed to
 * HtmlBodyComposable, and onVideoClick and onFileClick are passed only to it.
 */
@Composable
fun <T> Body(
    modifier: Modifier,
    model: T,
    maxLines: Int = Int.MAX_VALUE,
    isExpandable: Boolean = false,
    linkify: Boolean = true,
    isExpanded: Boolean = false,
    onBodyClick: (Message) -> Unit = {},
    onUserClick: (userId: String) -> Unit = {},
    onUrlClick: (url: String) -> Unit = {},
    onContentChanged: (attachmentCount: Int, attachments: List<AttachmentUiModel>) -> Unit = { _, _ -> },
    onVideoClick: (AttachmentUiModel.Video) -> Unit = {},
    onFileClick: (AttachmentUiModel.File) -> Unit = {},
    onAttachmentClick: ((AttachmentUiModel) -> Unit)? = {},
    composeHtml: Boolean = true,
) where T : HasBody, T : Translatable {
    when {
        model is Deletable && model.isDeleted -> {
            DeletedBodyText(modifier, model)
        }

        model.body.isMarkdown && !model.isTranslationActive -> {
            MarkdownBodyAndroidView(modifier, model, isExpanded, onBodyClick, onUserClick, onUrlClick)
        }
        model.body.isHtml -> {
            // The Android view is used only when composeHtml is false and the model has
            // attachments; every other HTML case uses the composable.
            if (composeHtml || model !is HasAttachments) {
                HtmlBodyComposable(
                    modifier,
                    model,
                    onUrlClick = onUrlClick,
                    onVideoClick = onVideoClick,
                    onFileDownloadClick = onFileClick,
                    onAttachmentClick = { onAttachmentClick?.invoke(it) },
                )
            } else {
                HtmlBodyAndroidView(modifier, model, onBodyClick, onUserClick, onUrlClick)
            }
        }

        else -> {
            BodyText(modifier, model, maxLines, isExpandable, linkify, onUserClick, onUrlClick, onBodyClick)
        }
    }
}

@Composable
private fun <T> BodyText(
    modifier: Modifier,
    body: T,
    maxLines: Int,
    isExpandable: Boolean,
    linkify: Boolean,
    onUserClick: (userId: String) -> Unit = {},
    onUrlClick: (url: String) -> Unit = {},
    onBodyClick: (Message) -> Unit = {},
) where T : HasBody, T : Translatable {
    val bodyData = body.body
    // This flag is toggled only by the clickable more/less link. It is remembered without keys, so
    // it is kept across recompositions of this call.
    var isExpanded by remember { mutableStateOf(false) }

    val bodyTextStyle = VallelixTheme.typography.textSmRegular
    val spanStyle = VallelixTheme.typography.textSmSemibold.copy(color = VallelixTheme.colorScheme.textBrandLink).toSpanStyle()
    val textLayoutResultState = remember { mutableStateOf<TextLayoutResult?>(null) }

    val showMore = stringResource(id = R.string.MORE)
    val showLess = stringResource(id = R.string.LESS)

    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // This has no remember keys, so it is computed on first composition only and later
    // configuration values are ignored.
    val screenWidthPx = remember { configuration.screenWidthDp.dp.let { with(density) { it.toPx() } }.roundToInt() }
    // This is the first width guess before layout: screen width minus 48 dp on each side. For
    // example, a 360 dp screen at density 2 gives 720 - 192 = 528 px.
    val bodyWidthPx = remember { (screenWidthPx - AVERAGE_HORIZONTAL_PADDING.dp.let { with(density) { it.toPx() } } * 2).roundToInt() }
    // This starts at the estimate and is replaced with the measured width from
    // onGloballyPositioned. Changing it re-keys the measurement below.
    val bodyWidth = remember { mutableIntStateOf(bodyWidthPx) }

    // Measuring again is keyed on maxLines, the model, the expanded flag and the width, so each of
    // these changes produces new truncated text.
    val bodyTextInfoState = remember(
        maxLines,
        body,
        isExpanded,
        bodyWidth.intValue,
    ) {
        mutableStateOf(
            getBodyTextInfo(
                body,
                isExpanded,
                maxLines,
                textMeasurer,
                bodyWidth.intValue,
                bodyTextStyle,
                showMore,
            ),
        )
    }
    val bodyTextInfoValue = bodyTextInfoState.value

    // The lambda passed to the more/less button writes isExpanded directly. A tap therefore
    // re-keys both this block and the measurement above.
    val annotatedStringState = remember(bodyTextInfoValue, isExpanded) {
        mutableStateOf(
            buildAnnotatedString {
                append(bodyTextInfoValue.bodyText)

                if (bodyTextInfoValue.isShowMore) {
                    addShowMoreOrLessButton(isExpandable, isExpanded, spanStyle, showMore, showLess) { isExpanded = !isExpanded }
                }

                MentionsHelper.addUserMentionAnnotations(this, mentions = bodyData.mentions, spanStyle)

                // URLs are detected in bodyText only, so the appended " more"/" less" suffix is
                // never scanned for links.
                if (linkify) {
                    addLinkAnnotations(bodyTextInfoValue.bodyText, spanStyle)
                }
            }
        )
    }
    val annotatedStringValue = annotatedStringState.value

    Text(
        color = VallelixTheme.colorScheme.textSecondary,
        text = annotatedStringValue,
        style = bodyTextStyle,
        modifier = modifier
            .pointerInput(annotatedStringValue, textLayoutResultState.value) {
                detectTapGestures(
                    onTap = { offset ->
                        handleMentionsClick(
                            textLayoutResult = textLayoutResultState.value,
                            position = offset,
                            annotatedString = annotatedStringValue,
                            onUserClick = onUserClick,
                        )
                        handleUrlClick(
                            textLayoutResult = textLayoutResultState.value,
                            position = offset,
                            annotatedString = annotatedStringValue,
                            onUrlClick = onUrlClick,
                        )
                        handleBodyClick(
                            model = body as Message,
                            textLayoutResult = textLayoutResultState.value,
                            offset = offset,
                            annotatedString = annotatedStringValue,
                            onBodyClick = onBodyClick,
                        )
                    },
                )
            }
            .onGloballyPositioned { layoutCoordinates ->
                val width = layoutCoordinates.size.width
                // Writing only on a real change avoids a state write on every layout pass. Each
                // write causes a new measurement and a recomposition.
                if (bodyWidth.intValue != width) {
                    bodyWidth.intValue = width
                }
            },
        onTextLayout = {
            textLayoutResultState.value = it
        },
    )
}

@Composable
private fun DeletedBodyText(modifier: Modifier, deletable: Deletable) {
    val properties = deletable
    // When deletedText is null, nothing is drawn at all.
    properties.deletedText?.let {
        Text(
            text = it,
            modifier = modifier,
            style = VallelixTheme.typography.textSmRegular,
            color = VallelixTheme.colorScheme.textDisabled,
        )
    }
}

/**
 * Appends a space and then either a clickable link reading less or more by state, or, when not
 * expandable, more styled as a link but with no click handler.
 */
@SuppressLint("BuilderSetStyle")
private fun AnnotatedString.Builder.addShowMoreOrLessButton(
    isExpandable: Boolean,
    isExpanded: Boolean,
    spanStyle: SpanStyle,
    showMore: String,
    showLess: String,
    onButtonClick: () -> Unit = {},
) {
    val expandLinkAnnotation = LinkAnnotation.Clickable(
        tag = "expand",
        styles = TextLinkStyles(style = spanStyle),
        linkInteractionListener = { onButtonClick() },
    )

    append(" ")

    if (isExpandable) {
        withLink(expandLinkAnnotation) {
            append(if (isExpanded) showLess else showMore)
        }
    } else {
        withStyle(style = spanStyle) { append(showMore) }
    }
}

/**
 * Maps the tap to a character offset with the last reported layout. The tap is ignored until a
 * layout has been reported.
 */
private fun handleMentionsClick(
    textLayoutResult: TextLayoutResult?,
    position: Offset,
    annotatedString: AnnotatedString,
    onUserClick: (userId: String) -> Unit,
) {
    textLayoutResult?.apply {
        val offset = getOffsetForPosition(position)
        MentionsHelper.getMention(annotatedString, offset)?.let { onUserClick(it) }
    }
}

private fun handleUrlClick(
    textLayoutResult: TextLayoutResult?,
    position: Offset,
    annotatedString: AnnotatedString,
    onUrlClick: (url: String) -> Unit,
) {
    textLayoutResult?.apply {
        val offset = getOffsetForPosition(position)
        getUrl(annotatedString, offset)?.let { onUrlClick(it) }
    }
}

private fun handleBodyClick(
    model: Message,
    textLayoutResult: TextLayoutResult?,
    offset: Offset,
    annotatedString: AnnotatedString,
    onBodyClick: (Message) -> Unit,
) {
    textLayoutResult?.apply {
        val position = getOffsetForPosition(offset)
        // Equal start and end return the string annotations whose range covers that one character.
        val annotations = annotatedString.getStringAnnotations(position, position)
        if (annotations.isEmpty()) {
            // The annotations list will be empty when there is no link or mention at the tapped position
            onBodyClick(model)
        }
    }
}

/**
 * Measures the full text with maxLines at the given width. When the text overflows and is
 * collapsed, it cuts the text at the end of the last visible line and appends "...". Otherwise it
 * returns the full text.
 */
private fun <T> getBodyTextInfo(
    model: T,
    isExpanded: Boolean,
    defaultRenderedLines: Int,
    textMeasurer: TextMeasurer,
    bodyWidth: Int,
    bodyTextStyle: TextStyle,
    showMore: String,
): BodyTextInfo where T : HasBody, T : Translatable {
    val bodyTextMeasured = textMeasurer.measure(
        text = model.body.fullText.toString(),
        style = bodyTextStyle,
        maxLines = defaultRenderedLines,
        constraints = Constraints(maxWidth = bodyWidth),
    )
    // This stays true while expanded, which is how the less link is still appended when the full
    // text is shown.
    val isShowMore = bodyTextMeasured.hasVisualOverflow

    val bodyText = if (isShowMore && !isExpanded) {
        // visibleEnd = true gives the end of the last visible line without its trailing
        // whitespace.
        val truncatedBodyEndIndex = bodyTextMeasured.getLineEnd(
            lineIndex = bodyTextMeasured.lineCount - 1,
            visibleEnd = true,
        )
        val lastLineRight = bodyTextMeasured.getLineRight(bodyTextMeasured.lineCount - 1)
        // For example, with a width of 528 px the last line counts as almost full once its right
        // edge reaches 422.4 px.
        val lastLineAlmostFilled = lastLineRight >= (bodyWidth * LAST_LINE_OCCUPANCY_THRESHOLD)

        // Leave room for the ellipsis and the "more" text on an almost full last line
        val lastLineTruncatedBodyEndIndex = if (lastLineAlmostFilled) {
            truncatedBodyEndIndex - showMore.length - ADDITIONAL_SPACE_FOR_MORE_TEXT - "...".length
        } else {
            truncatedBodyEndIndex
        }

        // Trimming first keeps the ellipsis attached to the last word instead of after trailing
        // spaces.
        model.body.fullText.subSequence(0, lastLineTruncatedBodyEndIndex).toString().trim() + "..."
    } else {
        model.body.fullText.toString()
    }
    return BodyTextInfo(
        isShowMore = isShowMore,
        bodyText = bodyText,
    )
}

private const val ADDITIONAL_SPACE_FOR_MORE_TEXT = 2
/**
 * This is 48 dp of horizontal padding per side. It is applied twice in the width estimate.
 */
private const val AVERAGE_HORIZONTAL_PADDING = 8 + 8 + 16 + 16
/**
 * This is the fraction of bodyWidth past which the last line is treated as too full to fit the
 * suffix.
 */
private const val LAST_LINE_OCCUPANCY_THRESHOLD = 0.8

@Preview(showBackground = true)
@Composable
private fun Preview() {
    VallelixTheme {
        // Four copies of one mock tile are given distinct eids and the same short body, then
        // rendered with maxLines 4.
        val messages = List(4) { index ->
            FeedUiMocks.createUpdateTileUiModel().copy(
                eid = "update$index",
                body = com.vallelix.ui.models.Body("This is long text that will be used for testing"),
            )
        }
        LazyColumn {
            items(messages) { message ->
                Body(
                    modifier = Modifier,
                    model = message,
                    maxLines = 4
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}
