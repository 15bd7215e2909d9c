package com.vallelix.feature.update

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import com.vallelix.feature.event.PostScreens.openFromFeed
import com.vallelix.ui.view.markdown.MarkdownEditText
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Steps the update tests share, each as a person takes it on the screen. */
object UpdateScreens {

    const val UPDATE = "The new loading dock opens on Monday. Thanks to everyone who helped!"

    /** Opens the seeded update from the feed; its details show its comments. */
    fun ComposeTestRule.openUpdate() = openFromFeed(UPDATE, shown = "Will there be a tour on Monday?")

    /** Taps the node matching [matcher] that is nearest below (or, with [above], above) the text [text], e.g. a comment's Reply button. */
    fun ComposeTestRule.tapNear(text: String, matcher: SemanticsMatcher, above: Boolean = false) {
        val anchor = onNodeWithText(text).fetchSemanticsNode().boundsInRoot
        val nodes = onAllNodes(matcher)
        val distances = nodes.fetchSemanticsNodes().map { it.boundsInRoot }
            .map { if (above) anchor.top - it.bottom else it.top - anchor.bottom }
        val nearest = distances.indices.filter { distances[it] >= 0 }.minBy { distances[it] }
        nodes[nearest].performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Taps the composer bar's GIF button, searches Giphy for [query] and picks the first GIF found. */
    fun ComposeTestRule.pickGif(query: String) {
        onNodeWithContentDescription("GIF").performSemanticsAction(SemanticsActions.OnClick)
        val search = ShadowDialog.getLatestDialog() as AlertDialog
        runOnUiThread {
            (search.findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText(query)
            search.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        waitUntil(30_000) { ShadowLooper.idleMainLooper(); ShadowDialog.getLatestDialog() !== search }
        runOnUiThread { (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0) }
    }

    /** The composer's text editor under [view]. */
    fun editor(view: View): MarkdownEditText? = view as? MarkdownEditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editor(group.getChildAt(it)) } }
}
