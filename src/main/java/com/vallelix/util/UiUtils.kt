package com.vallelix.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import androidx.annotation.MenuRes
import androidx.appcompat.widget.PopupMenu
import androidx.core.graphics.ColorUtils

/** Small helpers of the older (view based) screens. */
object UiUtils {
    private const val DIMMED_TAB_TEXT_ALPHA = 178 // 70 %

    /** The tab text colour next to the full [fgColor]: the same colour, dimmed. */
    @JvmStatic
    @ColorInt
    fun getTabTextSelectedColor(@ColorInt fgColor: Int): Int = ColorUtils.setAlphaComponent(fgColor, DIMMED_TAB_TEXT_ALPHA)

    /**
     * Builds the popup menu [menuRes] for [anchor] and has a tap on [anchor] open it; the chosen
     * item goes to [listener]. A later call replaces the menu.
     */
    @JvmStatic
    fun createPopupMenu(
        context: Context,
        @MenuRes menuRes: Int,
        anchor: View,
        listener: PopupMenu.OnMenuItemClickListener,
    ): PopupMenu {
        val popupMenu = PopupMenu(context, anchor).apply {
            inflate(menuRes)
            setOnMenuItemClickListener(listener)
        }
        anchor.setOnClickListener { popupMenu.show() }
        return popupMenu
    }

    /** Hides the soft keyboard from the activity's focused view, if it shows. */
    @JvmStatic
    fun hideSoftKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
