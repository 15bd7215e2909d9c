package com.vallelix.ui.view.html

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image of an HTML body: drawn by [drawable] (a placeholder until the picture has loaded),
 * with the attributes of its `img` element.
 */
class HtmlImageSpan(
    val drawable: MediaDrawable,
    val attributes: HtmlAttributes,
) : ImageSpan(drawable, attributes.getValue("src").orEmpty(), ALIGN_BOTTOM)

/**
 * A video of an HTML body, shown as a dark frame with a play icon; [attributes] are those of its
 * `video` element (its `data-eid`, and once known its playback addresses).
 */
class HtmlVideoSpan(
    val drawable: MediaDrawable,
    val attributes: HtmlAttributes,
) : ImageSpan(drawable, attributes.getValue("src").orEmpty(), ALIGN_BOTTOM)

/**
 * The picture of a media element in a body. Until [image] is set it fills its bounds with
 * [backgroundColor] and draws [icon] (if any) in the middle; then it draws the image scaled to
 * its bounds.
 */
class MediaDrawable(
    private val backgroundColor: Int,
    private val icon: Drawable? = null,
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }

    var image: Drawable? = null
        set(value) {
            field = value
            value?.bounds = bounds
            invalidateSelf()
        }

    override fun onBoundsChange(bounds: android.graphics.Rect) {
        super.onBoundsChange(bounds)
        image?.bounds = bounds
        icon?.let {
            val size = minOf(it.intrinsicWidth.takeIf { w -> w > 0 } ?: bounds.width(), bounds.width(), bounds.height())
            val left = bounds.centerX() - size / 2
            val top = bounds.centerY() - size / 2
            it.setBounds(left, top, left + size, top + size)
        }
    }

    override fun draw(canvas: Canvas) {
        val loaded = image
        if (loaded != null) {
            loaded.draw(canvas)
        } else {
            canvas.drawRect(bounds, paint)
        }
        icon?.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        image?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        image?.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = bounds.width()

    override fun getIntrinsicHeight(): Int = bounds.height()
}
