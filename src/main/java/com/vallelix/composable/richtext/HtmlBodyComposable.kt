package com.vallelix.composable.richtext

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import com.mohamedrejeb.richeditor.coil3.Coil3ImageLoader
import com.mohamedrejeb.richeditor.model.rememberRichTextState
import com.mohamedrejeb.richeditor.ui.material3.RichText
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.HasBody
import com.vallelix.util.Logger
import com.vallelix.util.file.FileIconUtils

/**
 * This composable will render the given [model] body as rich text. The [model] body should be of
 * type [HasBody].
 * Pass [useDefaultRichText] if you want to avoid splitting the rich text content in two parts:
 * blocks of text and blocks of attachments like images and videos [SplitHtmlBodyComposable].
 */
@SuppressLint("LogNotTimber")
@Composable
@Suppress("LongMethod")
fun HtmlBodyComposable(
    modifier: Modifier = Modifier,
    model: HasBody,
    useDefaultRichText: Boolean = false,
    onUrlClick: (String) -> Unit = {},
    onImageClick: (Int, List<AttachmentUiModel.Image>) -> Unit = { _, _ -> },
    onVideoClick: (AttachmentUiModel.Video) -> Unit = {},
    onFileDownloadClick: (AttachmentUiModel.File) -> Unit = {},
    onAttachmentClick: (AttachmentUiModel.File) -> Unit
) {
    // The body's full text and its HTML attachments both feed the processor, and the resulting
    // html is passed unchanged to whichever renderer is chosen below.
    val html = rememberHtmlProcessor(model.body.fullText.toString(), model.body.htmlAttachments)
    // Only the flag picks the path. Both branches get the same callbacks, so click behaviour
    // should match, though the split path also forces full width on the caller's modifier.
    if (useDefaultRichText) {
        DefaultRichText(
            modifier = modifier,
            model = model,
            html = html,
            onUrlClick = onUrlClick,
            onImageClick = onImageClick,
            onVideoClick = onVideoClick,
            onFileDownloadClick = onFileDownloadClick,
            onAttachmentClick = onAttachmentClick
        )
    } else {
        SplitHtmlBodyComposable(
            modifier = modifier.fillMaxWidth(),
            model = model,
            html = html,
            onUrlClick = onUrlClick,
            onImageClick = onImageClick,
            onVideoClick = onVideoClick,
            onFileDownloadClick = onFileDownloadClick,
            onAttachmentClick = onAttachmentClick
        )
    }
}

/**
 * Renders the whole body in one RichText. Attachment and link taps inside it reach the callbacks
 * through the composition locals set up below, not through parameters of RichText.
 */
@Suppress("LongMethod")
@Composable
fun DefaultRichText(
    modifier: Modifier = Modifier,
    model: HasBody,
    html: String? = null,
    onUrlClick: (String) -> Unit = {},
    onImageClick: (Int, List<AttachmentUiModel.Image>) -> Unit = { _, _ -> },
    onVideoClick: (AttachmentUiModel.Video) -> Unit = {},
    onFileDownloadClick: (AttachmentUiModel.File) -> Unit = {},
    onAttachmentClick: (AttachmentUiModel.File) -> Unit
) {
    val state = rememberRichTextState()
    // A null html, which is the default when called directly, falls back to the raw full text. The
    // value is recomputed only when html or model changes.
    val htmlText = remember(html, model) { html ?: model.body.fullText.toString() }
    // setHtml runs in a coroutine after composition, so the first frame shows the state before the
    // text is set. The effect restarts only when htmlText changes, which avoids re-parsing on
    // every recomposition.
    LaunchedEffect(key1 = htmlText) {
        state.setHtml(htmlText)
    }

    val uriHandler = rememberUriClickHandler(model, onUrlClick)

    val imageClickHandler = rememberImageClickHandler(model, onImageClick)

    val videoClickHandler = rememberVideoClickHandler(model, onVideoClick)

    val downloadHandler = rememberAttachmentDownloadClickHandler(model, onFileDownloadClick)

    val attachmentClickHandler = rememberAttachmentClickHandler(model, onAttachmentClick)

    // Each handler is built from model and callback here and exposed as a composition local, so
    // any composable inside RichText that reads these locals sees them. LocalContentColor sets the
    // default text colour to the theme's textPrimary.
    CompositionLocalProvider(
        LocalUriHandler provides uriHandler,
        LocalImageClickHandler provides imageClickHandler,
        LocalVideoClickHandler provides videoClickHandler,
        LocalFileDownloadHandler provides downloadHandler,
        LocalAttachmentHandler provides attachmentClickHandler,
        LocalContentColor provides VallelixTheme.colorScheme.textPrimary
    ) {
        RichText(
            state = state,
            modifier = modifier.fillMaxWidth(),
            imageLoader = Coil3ImageLoader
        )
    }
}

@Composable
private fun rememberUriClickHandler(model: HasBody, onUrlClick: (String) -> Unit): UriHandler {
    // The handler is rebuilt whenever model or onUrlClick changes. A caller passing a new lambda
    // on each recomposition therefore gets a new handler each time.
    return remember(model, onUrlClick) {
        object : UriHandler {
            /**
             * Every URI, whatever its scheme, is handed to onUrlClick, and nothing is opened here.
             */
            override fun openUri(uri: String) {
                onUrlClick.invoke(uri)
            }
        }
    }
}

@Composable
private fun rememberAttachmentDownloadClickHandler(
    model: HasBody,
    onStartDownloadClick: (AttachmentUiModel.File) -> Unit
): FileDownloadHandler {
    return remember(model, onStartDownloadClick) {
        object : FileDownloadHandler {
            override fun onDownloadClick(eid: String) {
                // The lookup uses the model captured when the handler was remembered. This stays
                // current because model is a key of remember.
                val attachment = model.body.htmlAttachments.findFile(eid)
                if (attachment != null) {
                    onStartDownloadClick.invoke(attachment)
                } else {
                    // A missing attachment is only logged as a warning, and the callback is not
                    // invoked.
                    Logger.reportWarning("HtmlBodyComposable", "onAttachmentDownload: Attachment not found (data-eid=$eid)")
                }
            }
        }
    }
}

@Composable
private fun rememberAttachmentClickHandler(
    model: HasBody,
    onAttachmentClick: (AttachmentUiModel.File) -> Unit
): AttachmentHandler {
    return remember(model, onAttachmentClick) {
        object : AttachmentHandler {
            override fun onAttachmentClick(eid: String) {
                val attachment = model.body.htmlAttachments.findFile(eid)
                if (attachment != null) {
                    onAttachmentClick.invoke(attachment)
                } else {
                    Logger.reportWarning("HtmlBodyComposable", "onAttachmentClick: Attachment not found (data-eid=$eid)")
                }
            }
        }
    }
}

@Composable
private fun rememberImageClickHandler(
    model: HasBody,
    onImageClick: (Int, List<AttachmentUiModel.Image>) -> Unit
): ImageClickHandler {
    return remember(model, onImageClick) {
        object : ImageClickHandler {
            override fun onImageClick(fileEid: String, src: String) {
                // The first Images group that contains the tapped image is searched.
                val images = model.body.htmlAttachments.filterIsInstance<AttachmentUiModel.Images>()
                    .firstOrNull { it.attachments.findImageIndex(src, fileEid) != -1 }
                // When no group matched, images is null and the nullable-receiver extension
                // returns -1, so imageIndex is -1 in that case too.
                val imageIndex = images?.attachments.findImageIndex(src, fileEid)

                // The null check on images?.attachments also smart-casts it for the call. The
                // index is relative to that one group's list, not to all images in the body.
                if (imageIndex != -1 && images?.attachments != null) {
                    onImageClick.invoke(imageIndex, images.attachments)
                } else {
                    Logger.reportWarning("HtmlBodyComposable", "onImageClick: Image not found (data-eid=$fileEid, src=$src)")
                }
            }
        }
    }
}

@Composable
private fun rememberVideoClickHandler(
    model: HasBody,
    onVideoClick: (AttachmentUiModel.Video) -> Unit
): VideoClickHandler {
    return remember(model, onVideoClick) {
        object : VideoClickHandler {
            override fun onVideoClick(dataEid: String, src: String) {
                // Only top-level Video attachments are searched; videos nested inside other
                // attachment types are not considered.
                val videos = model.body.htmlAttachments.filterIsInstance<AttachmentUiModel.Video>()
                val video = videos.findVideo(src, dataEid)

                if (video != null) {
                    onVideoClick.invoke(video)
                } else {
                    Logger.reportWarning("HtmlBodyComposable", "onVideoClick: Video not found (data-eid=$dataEid, src=$src)")
                }
            }
        }
    }
}

/**
 * For example, with eid "abc" and a list [url ".../x", url ".../abc/y"], if no entry hasUrl the
 * src, the first pass gives -1 and the fallback returns 1 because the second URL contains "abc". A
 * null list always gives -1.
 */
private fun List<AttachmentUiModel.Image>?.findImageIndex(imageUrl: String, imageEid: String): Int {
    // With an empty eid only an exact URL match is tried.
    if (imageEid.isEmpty()) return this?.indexOfFirst { it.hasUrl(imageUrl) } ?: -1
    // Matching by URL takes priority over matching by eid substring, and each pass returns the
    // first hit in list order.
    return this?.let { attachments ->
        attachments.indexOfFirst { it.hasUrl(imageUrl) }.takeIf { it != -1 }
            ?: attachments.indexOfFirst { it.url.contains(imageEid) }
    } ?: -1
}

/**
 * The checks run in order: exact eid, then exact URL, then URL containing the eid. For example, a
 * video whose eid differs but whose url equals src wins over a later one whose url merely contains
 * the eid. An empty dataEid skips the substring check.
 */
private fun List<AttachmentUiModel.Video>.findVideo(url: String, dataEid: String): AttachmentUiModel.Video? =
    firstOrNull { it.eid == dataEid } ?: firstOrNull { it.url == url } ?: firstOrNull { dataEid.isNotEmpty() && it.url.contains(dataEid) }

private fun List<AttachmentUiModel>.findFile(dataEid: String): AttachmentUiModel.File? {
    // A real File attachment with a matching eid always wins over an image with the same eid.
    val fileAttachment = filterIsInstance<AttachmentUiModel.File>().firstOrNull { it.eid == dataEid }
    if (fileAttachment != null) {
        return fileAttachment
    }

    // Images from every Images group are flattened in list order, so the first image with a
    // matching eid across all groups is taken.
    val imageAttachment = filterIsInstance<AttachmentUiModel.Images>()
        .flatMap { it.attachments }
        .firstOrNull { it.eid == dataEid }

    if (imageAttachment != null) {
        // The file name comes from the image name, and becomes an empty string when it is null.
        return AttachmentUiModel.File(
            eid = imageAttachment.eid,
            fileName = imageAttachment.name ?: "",
            size = imageAttachment.size.orEmpty(),
            mimeType = imageAttachment.mimeType,
            fileUrl = imageAttachment.url,
            fileIcon = FileIconUtils.getFileIcon(imageAttachment.mimeType)
        )
    }
    // Null here makes the download and attachment handlers log a warning instead of calling their
    // callbacks.
    return null
}
