package com.vallelix.feature.comment

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.vallelix.feature.update.UpdateScreens.openUpdate
import com.vallelix.feature.update.UpdateScreens.pickGif
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An empty comment can't be sent; a comment written under the update, with an @mention picked from the suggestions and a GIF, is posted, shows and raises the comment count. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class CommentComposerTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun commentIsPostedAndCounted() {
        val main = start.launch().first
        compose.openUpdate()
        compose.onNodeWithText("Send").assertIsNotEnabled()

        // "@Bra" suggests Bram Jansen (one "Bram Jansen" more, after the comments' authors); picking him mentions him.
        val bram = hasText("Bram Jansen") and hasClickAction()
        val authors = compose.onAllNodes(bram).fetchSemanticsNodes().size
        compose.onNode(hasSetTextAction()).performTextInput("See you at the gate @Bra")
        compose.waitUntil(30_000) { compose.onAllNodes(bram).fetchSemanticsNodes().size == authors + 1 }
        compose.onAllNodes(bram)[authors].performClick()
        // With a GIF from the composer bar (shown while the keyboard is open), which the comment shows once posted.
        compose.runOnUiThread { showKeyboard(main.window.decorView) }
        val images = compose.onAllNodes(gif).fetchSemanticsNodes().size
        compose.pickGif("well done")
        compose.waitUntil(30_000) { compose.onAllNodes(gif).fetchSemanticsNodes().size == images + 1 }
        compose.onNodeWithText("Send").performClick()
        compose.waitUntil(30_000) { posted() != null }
        assertEquals("msg-update-1", posted()!!.get("parent").asString)
        assertEquals("usr-bram", posted()!!.getAsJsonArray("mentions")[0].asJsonObject.get("EID").asString)
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("3 comments")).fetchSemanticsNodes().isNotEmpty() }
        // Once the composer is cleared (its GIF gone), the new comment, last in the list, shows its GIF under its text.
        val comment = hasText("See you at the gate", substring = true)
        compose.waitUntil(30_000) { compose.onAllNodes(hasSetTextAction() and comment).fetchSemanticsNodes().isEmpty() }
        compose.waitUntil(30_000) { runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(comment) }.isSuccess }
        compose.waitUntil(30_000) {
            val below = compose.onNode(comment).fetchSemanticsNode().boundsInRoot.bottom
            compose.onAllNodes(gif).fetchSemanticsNodes().any { it.boundsInRoot.top >= below }
        }
    }

    private val gif = hasContentDescription("image content")

    /** Hands the screens under [view] the insets of an open keyboard. */
    private fun showKeyboard(view: View) {
        ViewCompat.dispatchApplyWindowInsets(view, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 600)).setVisible(WindowInsetsCompat.Type.ime(), true).build())
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { showKeyboard(group.getChildAt(it)) } }
    }

    private fun posted() = start.server.store.collection("messages").firstOrNull { it.get("body")?.asString?.startsWith("See you at the gate") == true }
}
