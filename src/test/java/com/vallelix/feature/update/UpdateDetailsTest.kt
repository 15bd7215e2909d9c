package com.vallelix.feature.update

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.vallelix.feature.update.UpdateScreens.openUpdate
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An update opened from the feed shows its body, comments (with a reply and a file) and their authors; a like is kept by the server and taken back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class UpdateDetailsTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun updateShowsItsCommentsAndTakesALike() {
        start.launch()
        compose.openUpdate()
        compose.onNodeWithText("Great news, the old dock was far too small.").assertExists()
        compose.onNodeWithText("Dev Patel").assertExists()
        compose.onNodeWithText("Chloé Martin").assertExists()
        compose.onNodeWithText("2 comments").assertExists()
        // A comment shows its latest reply under it, and its attached file.
        listOf("Yes, at 10:00, meet at the gate.", "Site map.pdf").forEach { compose.onNodeWithText(it).assertExists() }

        // The update's own Like button comes first, above its comments; the tile then counts the like (a tappable count).
        val likedTile = hasText("1") and hasClickAction()
        compose.onAllNodesWithText("Like", useUnmergedTree = true)[0].performClick()
        compose.waitUntil(30_000) { reaction() == "like" }
        compose.waitUntil(30_000) { compose.onAllNodes(likedTile).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Like", useUnmergedTree = true)[0].performClick()
        compose.waitUntil(30_000) { reaction() == null }
        compose.waitUntil(30_000) { compose.onAllNodes(likedTile).fetchSemanticsNodes().isEmpty() }
    }

    private fun reaction(): String? =
        start.server.store.get("messages", "msg-update-1")?.getAsJsonObject("endUserMetadata")?.get("reaction")?.asString
}
