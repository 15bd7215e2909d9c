/*
 * Exercises Like on feed tiles against the test server's store, whose reactions relation on
 * msg-news-1 is polled for the result. A tile is matched as a merged node holding both its title
 * and Like, while taps and gestures go to the first Like node of the unmerged tree. The first test
 * taps Like, waits for the count 1 inside the tile, then scrolls to the other news tile to check
 * its To acknowledge label. The second test presses Like long and drags the finger from LIKE to
 * CELEBRATE in the reactions popup before lifting.
 */
package com.vallelix.feature.feed

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The interactions on a feed tile, against the stand-in's store. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class FeedItemInteractionsTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    /** A like given on a news tile is kept by the server and counted on the tile; the news to acknowledge shows its label on its tile. */
    @Test
    fun likeOnATileIsStoredAndShownAndNewsToAcknowledgeIsLabelled() {
        start.launch()
        val tile = hasText("Safety week starts") and hasText("Like")
        compose.waitUntil(30_000) { compose.onAllNodes(tile).fetchSemanticsNodes().isNotEmpty() }
        // Uses the unmerged tree so the Like node itself is clicked rather than the whole merged
        // tile.
        compose.onAllNodes(hasText("Like"), useUnmergedTree = true)[0].performClick()

        val news = start.server.store.get("messages", "msg-news-1")!!
        compose.waitUntil(30_000) { start.server.store.relation(news, "reactions").any { it.get("reactionType")?.asString == "like" } }
        // The count 1 must appear inside the same tile, not anywhere on screen.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("1") and hasAnyAncestor(tile)).fetchSemanticsNodes().isNotEmpty() }

        compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText("Evacuation exercise on Thursday") and hasText("Like"))
        // One merged tile must carry the title, the To acknowledge label and Like together.
        compose.onNode(hasText("Evacuation exercise on Thursday") and hasText("To acknowledge") and hasText("Like")).assertExists()
    }

    /** A long press on Like opens the reactions; a finger dragged across them and lifted on one gives that reaction. */
    @Test
    fun reactionPickedByDraggingAcrossThePopupIsStored() {
        start.launch()
        val tile = hasText("Safety week starts") and hasText("Like")
        compose.waitUntil(30_000) { compose.onAllNodes(tile).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Like"), useUnmergedTree = true)[0].performTouchInput { longClick() }
        val reaction = { name: String -> compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(name))) }
        compose.waitUntil(30_000) { reaction("CELEBRATE").fetchSemanticsNodes().isNotEmpty() }
        // Vector from the LIKE centre to the CELEBRATE centre, in root coordinates.
        val distance = reaction("CELEBRATE")[0].fetchSemanticsNode().boundsInRoot.center - reaction("LIKE")[0].fetchSemanticsNode().boundsInRoot.center
        // The finger stays down and travels the full vector in two halves, so it ends over
        // CELEBRATE.
        reaction("LIKE")[0].performTouchInput { down(center); moveBy(distance / 2f); moveBy(distance / 2f) }
        compose.waitForIdle()
        // Lifts the pointer where it was left, over CELEBRATE, after the popup has settled.
        reaction("LIKE")[0].performTouchInput { up() }

        val news = start.server.store.get("messages", "msg-news-1")!!
        compose.waitUntil(30_000) { start.server.store.relation(news, "reactions").any { it.get("reactionType")?.asString == "celebrate" } }
    }
}
