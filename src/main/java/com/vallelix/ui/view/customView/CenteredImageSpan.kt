package com.vallelix.ui.view.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes

/**
 * An image in a text, centred on the text's line instead of sitting on its baseline.
 */
class CenteredImageSpan(context: Context, @DrawableRes drawableRes: Int) : ImageSpan(context, drawableRes) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val drawable = drawable
        val fontMetrics = paint.fontMetricsInt
        // The middle of the line's text, measured from the baseline y.
        val lineCentre = y + (fontMetrics.descent + fontMetrics.ascent) / 2
        canvas.save()
        canvas.translate(x, (lineCentre - drawable.bounds.height() / 2).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
