/*
 * Draws a conversation's messages as a reversed lazy list of chat bubbles and turns links and
 * attachments into clickable text. An effect keyed on the newest message's eid scrolls to item 0
 * when a new message arrives, but only while the user is already at the bottom. Each bubble shows
 * the author (for others' messages), the linkified body, the attachment names and the creation
 * time. linkify finds web addresses with the platform pattern and attaches a click listener that
 * passes a parsed Uri to onUriClick.
 */
package com.vallelix.feature.conversations.thread

import android.net.Uri
import android.text.format.DateUtils
import android.util.Patterns
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.vallelix.composable.avatar.Avatar
import com.vallelix.composable.avatar.AvatarDefaults
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

/**
 * The conversation's messages, newest at the bottom ([lazyListState] item 0 is the newest). While
 * the list shows the newest message ([isScrollButtonVisible] false) a new one scrolls into view.
 * Links in a message go to [onUriClick], its files to [onAttachmentClick]; a message of a deleted
 * author is signed [deletedUserName]. The read-only thread of an archived conversation
 * ([isReadOnly]) lists its messages the same way; the network ([networkEid]) holds their files.
 */
@Suppress("LongParameterList", "UNUSED_PARAMETER")
@Composable
internal fun ContentSection(
    state: ConversationThreadState,
    deletedUserName: String,
    lazyListState: LazyListState,
    isReadOnly: Boolean,
    onAttachmentClick: (attachment: NetworkAttachment) -> Unit,
    onUriClick: (uri: Uri) -> Unit,
    networkEid: String,
    isScrollButtonVisible: Boolean,
) {
    // With reverseLayout, the first message is item 0 and is drawn at the bottom.
    val newest = state.messages.firstOrNull()?.eid
    // Keyed on the newest eid, so loading older messages, which does not change the first item,
    // never scrolls.
    LaunchedEffect(newest) {
        // The check uses isScrollButtonVisible as it was when the new message arrived. A user
        // reading older messages stays where they are.
        if (newest != null && !isScrollButtonVisible) lazyListState.scrollToItem(0)
    }
    // One box holds either the list or "No messages yet": the ConstraintLayout around it keeps measuring the child it had.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The empty text appears only once loading has finished.
        if (state.messages.isEmpty() && !state.isLoading) {
            Text(text = stringResource(R.string.conversation_no_messages), color = VallelixTheme.colorScheme.textSecondary)
        } else LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
            reverseLayout = true,
            verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
        ) {
            // Keys keep each bubble's identity when older messages are added at the end or new
            // ones at index 0.
            items(state.messages, key = { it.eid }) { message ->
                ConversationMessage(message, deletedUserName, onAttachmentClick, onUriClick)
            }
        }
    }
}

/**
 * Own messages sit on the right in the brand color, without avatar or name. Others' messages sit
 * on the left with both.
 */
@Composable
private fun ConversationMessage(
    message: ConversationMessageUiModel,
    deletedUserName: String,
    onAttachmentClick: (NetworkAttachment) -> Unit,
    onUriClick: (Uri) -> Unit,
) {
    // Needed by DateUtils to format the time in the device's locale and clock setting.
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = VallelixTheme.spacing.spacingMd),
        horizontalArrangement = if (message.isOwn) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        if (!message.isOwn) {
            // A missing author name is taken to mean the author was deleted, which also drives the
            // name fallback below.
            Avatar(
                imageUrl = message.authorAvatarUrl,
                isDeleted = message.authorName == null,
                config = AvatarDefaults.config(),
                modifier = Modifier.padding(end = VallelixTheme.spacing.spacingMd),
            )
        }
        // Bubbles grow with their content up to 280 dp, then wrap.
        Column(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .background(
                    color = if (message.isOwn) VallelixTheme.colorScheme.bgBrandPrimarySolid else VallelixTheme.colorScheme.bgSecondary,
                    shape = RoundedCornerShape(VallelixTheme.radius.radiusLg),
                )
                .padding(VallelixTheme.spacing.spacingMd),
        ) {
            // Own bubbles use the on-brand text color so text stays readable on the brand
            // background. It is used for every line in the bubble.
            val textColor = if (message.isOwn) VallelixTheme.colorScheme.textPrimaryOnBrand else VallelixTheme.colorScheme.textPrimary
            if (!message.isOwn) {
                // Author names that are missing show the deletedUserName passed in.
                Text(text = message.authorName ?: deletedUserName, style = VallelixTheme.typography.textXsSemibold, color = textColor)
            }
            // Empty bodies are skipped, so a message with only attachments shows just the file
            // names.
            if (message.body.isNotEmpty()) {
                Text(text = linkify(message.body, onUriClick), style = VallelixTheme.typography.textMdRegular, color = textColor)
            }
            // Each attachment is a separate underlined line, and a click passes that attachment
            // on.
            message.attachments.forEach { attachment ->
                Text(
                    text = attachment.name,
                    style = VallelixTheme.typography.textSmMedium,
                    color = textColor,
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier.clickable { onAttachmentClick(attachment) },
                )
            }
            // Without a creation time, no timestamp line is drawn.
            message.created?.let { created ->
                Text(
                    text = DateUtils.formatDateTime(
                        context, created.time,
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_MONTH
                    ),
                    style = VallelixTheme.typography.textXsRegular,
                    color = textColor,
                )
            }
        }
    }
}

/** [text] with its web addresses as links that go to [onUriClick]. */
private fun linkify(text: String, onUriClick: (Uri) -> Unit): AnnotatedString = buildAnnotatedString {
    // The whole text is appended first, so the matcher's offsets index straight into the built
    // string.
    append(text)
    // Scans the plain text, so each match's start and end also mark the range for the link.
    val matcher = Patterns.WEB_URL.matcher(text)
    while (matcher.find()) {
        val url = matcher.group()
        val target = if (url.contains("://")) url else "https://$url"
        // The tag is the final target. The click passes that same target, not the matched text, to
        // onUriClick.
        addLink(
            LinkAnnotation.Clickable(
                tag = target,
                styles = TextLinkStyles(style = SpanStyle(textDecoration = TextDecoration.Underline)),
                linkInteractionListener = { onUriClick(Uri.parse(target)) },
            ),
            matcher.start(),
            matcher.end(),
        )
    }
}
