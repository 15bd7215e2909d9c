// Stand-in for Stream Chat for Android's channel attachments screens
// (io.getstream.chat.android.compose.ui.channel.attachments), which no registry serves: the photos
// and videos, and the files, sent in a channel, from ChannelAttachmentsViewModel, in plain
// material3. A tap opens the item with the system's viewer; a video that nothing can show calls
// onVideoDisplayError. The top bars come from the theme's component factory.
package io.getstream.chat.android.compose.ui.channel.attachments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.ui.util.formatMessageTime
import io.getstream.chat.android.compose.viewmodel.channel.ChannelAttachmentsViewModel
import io.getstream.chat.android.compose.viewmodel.channel.ChannelAttachmentsViewModelFactory
import io.getstream.chat.android.models.Attachment

/** Opens [url] with the system; false when nothing can. */
private fun Context.openUrl(url: String?, mimeType: String?): Boolean {
    url ?: return false
    return try {
        startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), mimeType).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

@Composable
public fun ChannelMediaAttachmentsScreen(
    factory: ChannelAttachmentsViewModelFactory,
    modifier: Modifier = Modifier,
    columnCount: Int? = null,
    onBackPressed: () -> Unit = {},
    onVideoDisplayError: (Throwable) -> Unit = {},
) {
    val viewModel = viewModel<ChannelAttachmentsViewModel>(factory = factory)
    val attachments by viewModel.attachments.collectAsState()
    val gridState = rememberLazyGridState()
    val context = LocalContext.current
    Column(modifier = modifier.fillMaxSize().background(ChatTheme.colors.appBackground)) {
        ChatTheme.componentFactory.ChannelMediaAttachmentsTopBar(gridState, onBackPressed)
        if (attachments.isEmpty()) {
            // The empty-state text here is fixed English, while the library's screens take their
            // text from string resources, so it is not localized.
            EmptyContent("No photos or videos")
            return@Column
        }
        LazyVerticalGrid(columns = GridCells.Fixed(columnCount ?: 3), state = gridState, modifier = Modifier.fillMaxSize()) {
            items(attachments) { (_, attachment) ->
                Box(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .padding(1.dp)
                        .background(ChatTheme.colors.inputBackground)
                        .clickable {
                            val opened = context.openUrl(attachment.assetUrl ?: attachment.imageUrl, attachment.mimeType)
                            if (!opened && attachment.type == "video") {
                                onVideoDisplayError(IllegalStateException("No player for ${attachment.assetUrl}"))
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    AsyncImage(
                        model = attachment.imageUrl,
                        contentDescription = attachment.title,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                    if (attachment.type == "video") {
                        Text(text = "\u25B6", style = ChatTheme.typography.title3Bold, color = ChatTheme.colors.barsBackground)
                    }
                }
            }
        }
    }
}

@Composable
public fun ChannelFilesAttachmentsScreen(
    attachmentsViewModelFactory: ChannelAttachmentsViewModelFactory,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit = {},
) {
    val viewModel = viewModel<ChannelAttachmentsViewModel>(factory = attachmentsViewModelFactory)
    val attachments by viewModel.attachments.collectAsState()
    val listState = rememberLazyListState()
    val context = LocalContext.current
    Column(modifier = modifier.fillMaxSize().background(ChatTheme.colors.appBackground)) {
        ChatTheme.componentFactory.ChannelFilesAttachmentsTopBar(listState, onBackPressed)
        if (attachments.isEmpty()) {
            EmptyContent("No files")
            return@Column
        }
        LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
            items(attachments) { (message, attachment) ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { context.openUrl(attachment.assetUrl, attachment.mimeType) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                ) {
                    Text(text = attachment.title ?: attachment.assetUrl.orEmpty(), style = ChatTheme.typography.bodyBold, color = ChatTheme.colors.textHighEmphasis)
                    Text(
                        text = listOf(sizeText(attachment), message.user.name.ifBlank { message.user.id }, formatMessageTime(message.createdAt))
                            .filter { it.isNotEmpty() }.joinToString(" \u00B7 "),
                        style = ChatTheme.typography.footnote,
                        color = ChatTheme.colors.textLowEmphasis,
                    )
                }
            }
        }
    }
}

private fun sizeText(attachment: Attachment): String = when {
    attachment.fileSize <= 0 -> ""
    attachment.fileSize < 1024 -> "${attachment.fileSize} B"
    attachment.fileSize < 1024 * 1024 -> "${attachment.fileSize / 1024} KB"
    else -> "${attachment.fileSize / (1024 * 1024)} MB"
}

@Composable
private fun EmptyContent(text: String) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = text, style = ChatTheme.typography.body, color = ChatTheme.colors.textLowEmphasis)
    }
}
