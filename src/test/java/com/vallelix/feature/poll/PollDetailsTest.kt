/*
 * Opens a seeded poll from the feed, votes, and takes the vote back through a confirmation. Each
 * step is checked twice: once in the server's store, through myVote and the poll's "vote"
 * relation, and once by the count shown on the screen.
 */
package com.vallelix.feature.poll

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.vallelix.feature.event.PostScreens.openFromFeed
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A vote on a poll's details is kept by the server and counted, and taking it back (confirmed) removes it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PollDetailsTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun votingAndTakingTheVoteBack() {
        start.launch()
        // The poll tile is opened from the feed once its "Salad bar" answer shows.
        compose.openFromFeed("Lunch on Fridays?", shown = "Salad bar")
        // The feed's tile shows the answers too: wait for the details alone (their top bar's back button).
        compose.waitUntil(30_000) {
            // "Salad bar" appearing only once means the feed's tile is gone and only the details
            // remain.
            compose.onAllNodes(hasContentDescription("Back")).fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodesWithText("Salad bar").fetchSemanticsNodes().size == 1
        }
        compose.onNodeWithText("Salad bar").assertExists()
        // The seed holds one vote by someone else.
        compose.onNodeWithText("1 vote").assertExists()

        compose.onNodeWithText("Pizza").performClick()
        // A vote is stored as a "vote" relation entry with the user's EID and the chosen answer's
        // id.
        compose.waitUntil(30_000) { myVote() == "ans-pizza" }
        // Two votes: the seeded one plus the user's.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("2 votes").fetchSemanticsNodes().isNotEmpty() }

        // Tapping the answer already voted for offers to retract the vote rather than casting it
        // again.
        compose.onNodeWithText("Pizza").performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Retract vote").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Retract vote").performClick()
        compose.waitUntil(30_000) { myVote() == null }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("1 vote").fetchSemanticsNodes().isNotEmpty() }
        // Only the seeded vote remains, so retracting removed the user's entry alone.
        assertEquals(1, start.server.store.relation(poll(), "vote").size)
    }

    private fun poll() = start.server.store.get("messages", "msg-poll-1")!!

    /**
     * The answer the signed-in user voted for, or null when none of the poll's votes carries the
     * user's EID.
     */
    private fun myVote(): String? =
        start.server.store.relation(poll(), "vote").firstOrNull { it.get("EID").asString == start.server.store.userEid }?.get("answer")?.asString
}
