/*
 * A horizontal row of image buttons: a close button first, then one button for each TextStyle
 * entry in declaration order. Each button forwards its click to whichever callback is stored at
 * click time, so listeners may be set after construction, and a click before that does nothing.
 * setActiveStyles marks the buttons of the given styles as selected at full opacity and dims the
 * rest.
 */
package com.vallelix.ui.view.markdown

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import nl.vallelix.g4sforyou.R

/**
 * The formatting buttons shown over a [MarkdownEditText] (see [MarkdownEditText.setStylesBar]):
 * one per style, the active ones highlighted, and a button that closes the toolbar.
 */
class MarkdownToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var onStyleClick: ((MarkdownEditText.TextStyle) -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    private val buttons: Map<MarkdownEditText.TextStyle, ImageButton>

    init {
        orientation = HORIZONTAL
        val cancelButton = ImageButton(context).apply {
            setImageResource(R.drawable.ic_close_outlined_12)
            contentDescription = context.getString(android.R.string.cancel)
            setOnClickListener { onCancel?.invoke() }
        }
        addView(cancelButton)
        // associateWith keeps the entries' order, and addView here adds each button to the toolbar
        // as it is built, after the close button.
        buttons = MarkdownEditText.TextStyle.entries.associateWith { style ->
            ImageButton(context).apply {
                setImageResource(iconOf(style))
                contentDescription = style.name
                setOnClickListener { onStyleClick?.invoke(style) }
                addView(this)
            }
        }
    }

    fun setOnStyleClickListener(listener: (MarkdownEditText.TextStyle) -> Unit) {
        onStyleClick = listener
    }

    /** [listener] runs when the user closes the toolbar. */
    fun setOnCancelListener(listener: () -> Unit) {
        onCancel = listener
    }

    fun setActiveStyles(styles: List<MarkdownEditText.TextStyle>) {
        // For [BOLD], the bold button is selected at alpha 1 and the other four sit at 0.5; an
        // empty list dims all of them.
        buttons.forEach { (style, button) -> button.isSelected = style in styles; button.alpha = if (style in styles) 1f else INACTIVE_ALPHA }
    }

    private fun iconOf(style: MarkdownEditText.TextStyle): Int = when (style) {
        MarkdownEditText.TextStyle.BOLD -> R.drawable.ic_format_bold
        MarkdownEditText.TextStyle.ITALIC -> R.drawable.ic_format_italic
        MarkdownEditText.TextStyle.STRIKE -> R.drawable.ic_format_strikethrough
        MarkdownEditText.TextStyle.UNORDERED_LIST -> R.drawable.ic_format_unordered_list
        MarkdownEditText.TextStyle.ORDERED_LIST -> R.drawable.ic_format_ordered_list
    }

    private companion object {
        const val INACTIVE_ALPHA = 0.5f
    }
}
