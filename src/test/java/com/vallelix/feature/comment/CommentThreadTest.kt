/*
 * Opens the update, enters one comment's reply thread through its Reply control, and checks the
 * thread heading and the existing reply. It then sends a reply and waits until the server store
 * holds it under that comment's id. Finally it edits the comment and its reply directly in the
 * store and pulls to refresh to see both new bodies.
 */
package com.vallelix.feature.comment

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.google.gson.JsonObject
import com.vallelix.feature.update.UpdateScreens.openUpdate
import com.vallelix.feature.update.UpdateScreens.tapNear
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A comment's thread shows its replies, takes a reply, and shows the comment and its replies as changed meanwhile after pull-to-refresh. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class CommentThreadTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun threadTakesAReplyAndRefreshes() {
        start.launch()
        compose.openUpdate()
        // Reply is found relative to this comment's text rather than by its label alone.
        compose.tapNear("Will there be a tour on Monday?", hasText("Reply"))
        compose.await("Replies to Chloé Martin")
        compose.await("Yes, at 10:00, meet at the gate.")

        compose.onNode(hasSetTextAction()).performTextInput("Thanks!")
        compose.onNodeWithText("Send").performClick()
        // Checks the store rather than the screen, so the reply is known to have reached the
        // server with cmt-2 as its parent.
        compose.waitUntil(30_000) { start.server.store.collection("messages").any { it.get("parent")?.asString == "cmt-2" && it.get("body")?.asString == "Thanks!" } }
        compose.await("Thanks!")

        // Pull to refresh loads the comment and its replies again from the server.
        start.server.store.merge(start.server.store.get("messages", "cmt-2")!!, JsonObject().apply { addProperty("body", "Will there be a tour on Monday morning?") })
        start.server.store.merge(start.server.store.get("messages", "cmt-2-reply-1")!!, JsonObject().apply { addProperty("body", "Yes, at 10:00, meet at the north gate.") })
        // Selects the vertically scrollable list and swipes down on it to trigger the refresh. The
        // edited texts can only appear by reloading from the server.
        compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performTouchInput { swipeDown() }
        compose.await("Will there be a tour on Monday morning?")
        compose.await("Yes, at 10:00, meet at the north gate.")
    }

    /**
     * Waits up to 30 seconds for any node containing the text and fails the test on timeout.
     */
    private fun ComposeTestRule.await(text: String) =
        waitUntil(30_000) { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
}
