package com.vallelix.feature.update

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.vallelix.feature.event.PostScreens.chooseGroup
import com.vallelix.feature.event.PostScreens.openComposer
import com.vallelix.feature.update.UpdateScreens.editor
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An empty update can't be posted; a written one is posted to the server and shows in the feed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class UpdateComposerTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun writtenUpdateIsPostedToTheFeed() {
        val main = start.launch().first
        compose.openComposer("New update")
        compose.onNodeWithText("Post").assertIsNotEnabled()
        postUpdate(main, "Forklift training on Friday")
    }

    /** Edit in the options of the user's own update opens it in the update composer; saved, the server and the feed show the new text. */
    @Test
    fun ownUpdateIsEditedFromItsOptions() {
        val main = start.launch().first as ComponentActivity
        compose.openComposer("New update")
        postUpdate(main, "Forklift training on Fridy")
        chooseOption("Forklift training on Fridy", "Edit")
        compose.waitUntil(30_000) { editor(main.window.decorView)?.text?.toString()?.trim() == "Forklift training on Fridy" }
        postUpdate(main, "Forklift training on Friday")
        compose.runOnUiThread { main.onBackPressedDispatcher.onBackPressed() }
        compose.waitUntil(30_000) { shown("All posts") == 1 && shown("Forklift training on Friday") == 1 && shown("Forklift training on Fridy") == 0 }
        assertEquals(0, start.server.store.collection("messages").count { it.get("body")?.asString == "Forklift training on Fridy" })
    }

    /** An update whose italic phrase holds a bold word opens in Edit with its words and no markers left over. */
    @Test
    fun boldWordInItalicsOfAnUpdateOpensInEditWithoutMarkers() {
        val main = start.launch().first as ComponentActivity
        compose.openComposer("New update")
        postUpdate(main, "Forklift *training on **Friday** at noon*")
        chooseOption("Forklift *training on **Friday** at noon*", "Edit")
        compose.waitUntil(30_000) { editor(main.window.decorView)?.text?.isNotBlank() == true }
        assertEquals("Forklift training on Friday at noon", editor(main.window.decorView)!!.text.toString().trim())
    }

    /** A new update goes to the group picked in its composer and shows it on its tile. */
    @Test
    fun updateGoesToTheGroupPickedInTheComposer() {
        val main = start.launch().first
        compose.openComposer("New update")
        compose.chooseGroup(main, "Warehouse", shown = "Harbour Works")
        compose.waitUntil(30_000) { shown("Warehouse") == 1 }
        postUpdate(main, "Forklift training on Friday")
        assertEquals("grp-warehouse", start.server.store.collection("messages").first { it.get("body")?.asString == "Forklift training on Friday" }
            .getAsJsonObject("_embedded").getAsJsonArray("recipients")[0].asJsonObject.get("EID").asString)
        compose.waitUntil(30_000) {
            compose.onAllNodes(hasText("Warehouse") and hasAnyAncestor(hasText("Forklift training on Friday"))).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** Pin in the options of the user's own update shows it under Pinned in the feed; Unpin takes it off again. */
    @Test
    fun ownUpdatePinnedFromItsOptionsShowsUnderPinnedUntilUnpinned() {
        val main = start.launch().first as ComponentActivity
        compose.openComposer("New update")
        postUpdate(main, "Forklift training on Friday")
        chooseOption("Forklift training on Friday", "Pin")
        compose.onAllNodesWithText("Pin").let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        compose.runOnUiThread { main.onBackPressedDispatcher.onBackPressed() }
        // The pinned posts show one at a time, the seeded news first: a swipe turns to the next (again while the
        // reloaded pinned posts have not reached the carousel yet).
        compose.waitUntil(30_000) { shown("Pinned") == 1 && shown("Evacuation exercise on Thursday") == 1 }
        compose.waitUntil(30_000) {
            shown("Forklift training on Friday") == 2 || false.also {
                if (shown("Evacuation exercise on Thursday") == 1) compose.onNodeWithText("Evacuation exercise on Thursday").performTouchInput { swipeLeft() }
            }
        }

        chooseOption("Forklift training on Friday", "Unpin")
        compose.onAllNodesWithText("Unpin").let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        compose.runOnUiThread { main.onBackPressedDispatcher.onBackPressed() }
        compose.waitUntil(30_000) { shown("Evacuation exercise on Thursday") == 1 && shown("Forklift training on Friday") == 1 }
    }

    /** Writes [text] in the open update composer's editor and posts it; the screen it returns to then shows it. */
    private fun postUpdate(main: Activity, text: String) {
        compose.runOnUiThread { editor(main.window.decorView)!!.setText(text) }
        compose.onNodeWithText("Post").assertIsEnabled().performClick()
        compose.waitUntil(30_000) { start.server.store.collection("messages").any { it.get("body")?.asString == text } }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Opens the update showing [text] from the feed and chooses [option] in the options of its details' top bar. */
    private fun chooseOption(text: String, option: String) {
        compose.onAllNodes(hasText(text))[0].performSemanticsAction(SemanticsActions.OnClick)
        val iconButton = hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        // The details' top bar holds the back and options buttons, the options at its right.
        val topBar = { compose.onAllNodes(iconButton).fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.bottom < 100f } }
        compose.waitUntil(30_000) { topBar().size == 2 }
        compose.onAllNodes(iconButton)[topBar().maxBy { it.value.boundsInRoot.right }.index].performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(option)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(option).performClick()
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().size

}
