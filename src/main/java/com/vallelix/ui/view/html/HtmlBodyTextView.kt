package com.vallelix.ui.view.html

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import coil3.asDrawable
import coil3.imageLoader
import coil3.request.Disposable
import coil3.request.ImageRequest

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.util.file.FileIcon
import com.vallelix.util.file.FileIconUtils

import nl.vallelix.g4sforyou.R

/** Receives a tap on an image of the body, with the attributes of its `img` element. */
fun interface OnImageTappedListener {
    fun onImageTapped(view: HtmlBodyTextView, attributes: HtmlAttributes)
}

/** Receives a tap on a video of the body, with the attributes of its `video` element. */
fun interface OnVideoTappedListener {
    fun onVideoTapped(attributes: HtmlAttributes)
}

/**
 * Shows an HTML message body (see [setHtml]): styled text, links, images (loaded from their `src`)
 * and videos (a play frame). Taps on a link go to the link listener while [isLinkTapEnabled];
 * taps on an image or a video go to their listeners.
 */
class HtmlBodyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Whether taps on links are reported to the link listener. */
    var isLinkTapEnabled: Boolean = false

    /** The kind of message whose body is shown (set by whoever renders it), if known. */
    var messageType: MessageModel.Type? = null

    /** The videos of the body shown now, in the order they appear. */
    val videoSpans: List<HtmlVideoSpan>
        get() = spansOf(HtmlVideoSpan::class.java)

    /** The images of the body shown now, in the order they appear. */
    val imageSpans: List<HtmlImageSpan>
        get() = spansOf(HtmlImageSpan::class.java)

    /** The `data-eid` of each video of the body that has one. */
    val videoEids: List<String>
        get() = videoSpans.mapNotNull { it.attributes.getValue(DATA_EID) }

    private var linkTappedListener: ((String) -> Unit)? = null
    private var linkListenerOwner: LifecycleOwner? = null
    private val linkListenerObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // The listener usually holds its screen: it is let go with that screen.
            linkTappedListener = null
            owner.lifecycle.removeObserver(this)
            linkListenerOwner = null
        }
    }
    private var imageTappedListener: OnImageTappedListener? = null
    private var videoTappedListener: OnVideoTappedListener? = null
    private val imageRequests = mutableListOf<Disposable>()
    private var html: String? = null
    private var fileMimeTypes: Map<String, String?> = emptyMap()

    /**
     * Reports link taps to [listener] for as long as [lifecycleOwner] is not destroyed; replaces
     * the listener set before.
     */
    fun setLinkTappedListener(lifecycleOwner: LifecycleOwner, listener: (href: String) -> Unit) {
        if (linkListenerOwner !== lifecycleOwner) {
            linkListenerOwner?.lifecycle?.removeObserver(linkListenerObserver)
            linkListenerOwner = lifecycleOwner
            lifecycleOwner.lifecycle.addObserver(linkListenerObserver)
        }
        linkTappedListener = listener
    }

    fun setOnImageTappedListener(listener: OnImageTappedListener?) {
        imageTappedListener = listener
    }

    fun setOnVideoTappedListener(listener: OnVideoTappedListener?) {
        videoTappedListener = listener
    }

    /**
     * Shows [html]. [fileMimeTypes] gives the mime type of each attached file by its name, for the
     * icon before a file attachment link. The same body given again is not rendered again (so
     * attributes set on its spans stay).
     */
    fun setHtml(html: String, fileMimeTypes: Map<String, String?> = emptyMap()) {
        if (html == this.html && fileMimeTypes == this.fileMimeTypes && text.isNotEmpty()) return
        this.html = html
        this.fileMimeTypes = fileMimeTypes
        imageRequests.forEach { it.dispose() }
        imageRequests.clear()
        val maxWidth = availableWidth()
        val converter = HtmlSpannedConverter(
            mediaSpanFactory = { tag, attributes -> createMediaSpan(tag, attributes, maxWidth) },
            fileIconSpanFactory = { fileName -> createFileIconSpan(fileName) },
        )
        text = converter.convert(html)
        imageSpans.forEach { loadImage(it, maxWidth) }
    }

    private fun createMediaSpan(tag: String, attributes: HtmlAttributes, maxWidth: Int): ImageSpan {
        val isVideo = tag == "video"
        val drawable = if (isVideo) {
            MediaDrawable(Color.BLACK, ContextCompat.getDrawable(context, R.drawable.ic_play_video))
        } else {
            MediaDrawable(Color.LTGRAY)
        }
        val (width, height) = mediaSize(attributes, maxWidth)
        drawable.setBounds(0, 0, width, height)
        return if (isVideo) HtmlVideoSpan(drawable, attributes) else HtmlImageSpan(drawable, attributes)
    }

    private fun createFileIconSpan(fileName: String): ImageSpan? {
        if (fileName !in fileMimeTypes) return null
        val icon = FileIconUtils.getFileIcon(fileMimeTypes[fileName])
        val res = (icon as? FileIcon.Static)?.drawableRes ?: R.drawable.ic_file_generic
        val drawable = ContextCompat.getDrawable(context, res) ?: return null
        val size = lineHeight
        drawable.setBounds(0, 0, size, size)
        return ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
    }

    /**
     * The size in pixels the element's `width`/`height` (in dp) ask for, made to fit [maxWidth]
     * keeping the ratio; without them a 16:9 frame of the full width.
     */
    private fun mediaSize(attributes: HtmlAttributes, maxWidth: Int): Pair<Int, Int> {
        val density = resources.displayMetrics.density
        val width = attributes.getValue("width")?.toFloatOrNull()?.times(density)
        val height = attributes.getValue("height")?.toFloatOrNull()?.times(density)
        if (width == null || height == null || width <= 0f || height <= 0f) {
            return maxWidth to maxWidth * 9 / 16
        }
        val scale = if (width > maxWidth) maxWidth / width else 1f
        return (width * scale).toInt().coerceAtLeast(1) to (height * scale).toInt().coerceAtLeast(1)
    }

    private fun availableWidth(): Int {
        val viewWidth = width - totalPaddingLeft - totalPaddingRight
        return if (viewWidth > 0) viewWidth else resources.displayMetrics.widthPixels
    }

    private fun loadImage(span: HtmlImageSpan, maxWidth: Int) {
        val src = span.attributes.getValue("src")?.takeIf { it.isNotBlank() } ?: return
        val hasSize = span.attributes.getValue("width") != null && span.attributes.getValue("height") != null
        val request = ImageRequest.Builder(context)
            .data(src)
            .target(onSuccess = { image ->
                val drawable = image.asDrawable(resources)
                if (!hasSize && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                    // Without a size in the body the frame takes the picture's own ratio.
                    val width = minOf(drawable.intrinsicWidth, maxWidth)
                    span.drawable.setBounds(0, 0, width, width * drawable.intrinsicHeight / drawable.intrinsicWidth)
                }
                span.drawable.image = drawable
                // The frame may have a new size: lay the text out again.
                text = text
            })
            .build()
        imageRequests += context.imageLoader.enqueue(request)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            val target = tappableAt(event.x, event.y)
            if (target != null) {
                if (action == MotionEvent.ACTION_UP) onTapped(target)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun onTapped(target: Any) {
        when (target) {
            is HtmlImageSpan -> imageTappedListener?.onImageTapped(this, target.attributes)
            is HtmlVideoSpan -> videoTappedListener?.onVideoTapped(target.attributes)
            is URLSpan -> linkTappedListener?.invoke(target.url)
        }
    }

    /** The image, video or (while link taps are on) link under the point, if any. */
    private fun tappableAt(x: Float, y: Float): Any? {
        val spanned = text as? Spanned ?: return null
        val layout = layout ?: return null
        val localX = x - totalPaddingLeft + scrollX
        val localY = y - totalPaddingTop + scrollY
        val line = layout.getLineForVertical(localY.toInt())
        if (localX < layout.getLineLeft(line) || localX > layout.getLineRight(line)) return null
        val offset = layout.getOffsetForHorizontal(line, localX)
        spanned.getSpans(offset, offset, HtmlImageSpan::class.java).firstOrNull()?.let { return it }
        spanned.getSpans(offset, offset, HtmlVideoSpan::class.java).firstOrNull()?.let { return it }
        if (isLinkTapEnabled) {
            spanned.getSpans(offset, offset, URLSpan::class.java).firstOrNull()?.let { return it }
        }
        return null
    }

    private fun <T> spansOf(type: Class<T>): List<T> {
        val spanned = text as? Spanned ?: return emptyList()
        return spanned.getSpans(0, spanned.length, type).sortedBy { spanned.getSpanStart(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (imageRequests.isEmpty()) {
            val maxWidth = availableWidth()
            imageSpans.forEach { loadImage(it, maxWidth) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        imageRequests.forEach { it.dispose() }
        imageRequests.clear()
        html = null
    }

    companion object {
        const val DATA_EID = "data-eid"
    }
}
