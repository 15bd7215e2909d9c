/*
 * Two tests search from the main screen's Search button and follow a result. A post found opens
 * its details in the same screen, and a page found starts another activity. The first test also
 * checks which results a query returns. The second reads the started intent from Robolectric's
 * shadow of the main activity instead of waiting for that activity's UI.
 */
package com.vallelix.feature.search

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.vallelix.feature.profile.user.ProfileScreens.waitForText
import com.vallelix.start.AppStart
import com.vallelix.ui.activities.custompage.CustomPageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The feed's search finds the stand-in's posts and files by query, and a post found opens in the main screen (a page in the page screen). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class GlobalSearchTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun aPostFoundOpensItsDetails() {
        // Only the launch is needed here, not the activity it returns.
        start.launch()
        compose.onNodeWithContentDescription("Search").performClick()
        compose.onNodeWithText("Search for people, groups, posts and files").assertExists()

        // onNode requires the search field to be the single node with a set-text action.
        compose.onNode(hasSetTextAction()).performTextInput("dock")
        // Results load asynchronously, so the file named dock.png is awaited before the lists are
        // checked.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("dock.png")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Files").assertExists()
        // Safety rules.pdf does not match dock, so its absence shows the files are filtered by the
        // query.
        compose.onNodeWithText("Safety rules.pdf").assertDoesNotExist()

        // The update as the search lists it, next to the file found (the feed below shows it too).
        compose.onNode(hasText(UPDATE) and hasAnySibling(hasText("dock.png"))).performClick()
        // This text shows only in the post's details, so its appearing proves the tap opened them.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Great news, the old dock was far too small.")).fetchSemanticsNodes().isNotEmpty() }
        // The result row dock.png is gone once the details have replaced the search results.
        compose.onNodeWithText("dock.png").assertDoesNotExist()
    }

    /** A page found opens in the page screen. */
    @Test
    fun aPageFoundOpensThePage() {
        // first is the main activity, whose shadow records the intents it starts.
        val main = start.launch().first
        compose.onNodeWithContentDescription("Search").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("forklift")
        compose.waitForText("Daily forklift checks")
        compose.onNodeWithText("Daily forklift checks").performClick()
        // Idling the main looper on each poll lets the click's posted work start the activity;
        // peek leaves the intent queued for the assert.
        compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(); shadowOf(main).peekNextStartedActivity() != null }
        // If the intent has no component, className is null and assertEquals fails instead of
        // throwing a null error.
        assertEquals(CustomPageActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    private companion object {
        /**
         * The post's whole text, because hasText matches exact texts unless substring is set.
         */
        const val UPDATE = "The new loading dock opens on Monday. Thanks to everyone who helped!"
    }
}
