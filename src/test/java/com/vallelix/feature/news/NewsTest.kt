/*
 * Drives the news tab, news details and news composer through Compose semantics, then checks the
 * results in the server's store, which news() and posted() read directly. Each test launches the
 * main activity first. It reaches the news tab either through a URL routed by MainViewModel or
 * through openNewsTab, which clicks the bottom tab. Every wait allows up to 30 s, and await
 * matches a substring, so the start of a body text is enough.
 */
package com.vallelix.feature.news

import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.lifecycle.ViewModelProvider
import com.vallelix.feature.event.PostScreens.chooseGroup
import com.vallelix.feature.event.PostScreens.openComposer
import com.vallelix.feature.main.MainViewModel
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The news tab, news details and the news composer, against the stand-in's store. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class NewsTest {

    /**
     * An empty rule hosts no activity of its own; it finds the nodes of whatever activity
     * start.launch() brings up.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    /**
     * JUnit builds a new instance for each test, so each test gets its own AppStart and server,
     * and this stops that server.
     */
    @After fun stop() = start.server.stop()

    /** The news tab (here opened by a link to the news) lists the network's news and opens one. */
    @Test
    fun newsTabOpensAnItem() {
        val main = start.launch().first as ComponentActivity
        // The trailing slash is trimmed so that appending "/news" gives a single slash: "base/"
        // becomes "base/news".
        val baseUrl = start.server.store.get("networks", "net-harbour")!!.get("baseUrl").asString.trimEnd('/')
        // The link is routed as an incoming URL would be, without tapping the tab.
        ViewModelProvider(main)[MainViewModel::class.java].handleNavigationFromUrl("$baseUrl/news")
        // The News tab must be both labelled and selected, which shows that the link switched tabs
        // before the list is read.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("News") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        compose.await("Safety week starts")
        // The title can match more than one node; the first one's click action is invoked
        // directly, with no simulated touch.
        compose.onAllNodes(hasText("Safety week starts"))[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.await("From 12 January we hold a safety week")
    }

    /** News that asks for it is acknowledged by sliding; a like and a comment are kept by the server. */
    @Test
    fun detailsAcknowledgeReactAndComment() {
        start.launch()
        openNewsTab()
        compose.await("Evacuation exercise on Thursday")
        compose.onAllNodes(hasText("Evacuation exercise on Thursday"))[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.await("Slide to acknowledge")
        // The swipe starts at the slider's centre and moves 2000 px to the right over 300 ms. That
        // is wider than the 822 px screen (411 dp at xhdpi), so the slide reaches its end.
        compose.onNode(hasContentDescription("Slide to acknowledge")).performTouchInput { swipe(center, Offset(center.x + 2000f, center.y), 300) }
        // The test waits for the stored acknowledgement, not the screen; the ?. treats a missing
        // key as not yet acknowledged.
        compose.waitUntil(30_000) { news().getAsJsonObject("endUserMetadata").get("acknowledged")?.asBoolean == true }
        compose.await("Acknowledged")

        compose.onAllNodes(hasText("Like")).onFirst().performTouchInput { click() }
        compose.waitUntil(30_000) { news().getAsJsonObject("endUserMetadata").get("reaction")?.asString == "like" }

        // The comment box is taken to be the only text field on the details screen; onNode fails
        // if more than one node matches.
        compose.onNode(hasSetTextAction()).performTextInput("I have read the plan.")
        compose.onNode(hasText("Send") and hasClickAction()).performClick()
        // A comment is stored as a message whose parent is the news item's EID.
        compose.waitUntil(30_000) { start.server.store.collection("messages").any { it.get("parent")?.asString == news().get("EID").asString } }
        compose.await("I have read the plan.")
    }

    /** A news item needs its headline and body; back asks about the unsaved changes; shared, it shows in the feed and the news tab. */
    @Test
    fun composedNewsIsSharedToFeedAndNewsTab() {
        val main = start.launch().first as ComponentActivity
        compose.openComposer("New news")
        compose.onNodeWithText("Headline").performTextInput("Parking closed on Monday")
        // A headline alone leaves Post disabled, because the body is also required.
        compose.onNodeWithText("Post").assertIsNotEnabled()
        // The back press goes through the dispatcher on the UI thread, as the composer's back
        // handling would receive it.
        compose.runOnUiThread { main.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Unsaved changes").assertExists()
        // Stay closes the dialog and keeps the composer with its headline.
        compose.onNodeWithText("Stay").performClick()
        compose.onNodeWithText("Write something").performTextInput("Use the lot behind the canteen.")
        compose.onNodeWithText("Post").assertIsEnabled().performClick()

        compose.waitUntil(30_000) { posted() != null }
        // The composer stores the post as a message of type "news".
        assertEquals("news", posted()!!.get("messageType").asString)
        compose.await("Parking closed on Monday")
        openNewsTab()
        compose.await("Parking closed on Monday")
    }

    /** A news item goes to the group picked in the composer and shows it on its tile. */
    @Test
    fun composedNewsGoesToThePickedGroup() {
        val main = start.launch().first
        compose.openComposer("New news")
        compose.chooseGroup(main, "Warehouse")
        compose.await("Warehouse")
        compose.onNodeWithText("Headline").performTextInput("Parking closed on Monday")
        compose.onNodeWithText("Write something").performTextInput("Use the lot behind the canteen.")
        compose.onNodeWithText("Post").assertIsEnabled().performClick()
        compose.waitUntil(30_000) { posted() != null }
        assertEquals("grp-warehouse", posted()!!.getAsJsonObject("_embedded").getAsJsonArray("recipients")[0].asJsonObject.get("EID").asString)
        compose.waitUntil(30_000) {
            // The composer also shows "Warehouse", so the label must sit under a node that shows
            // the new headline, meaning the item's tile.
            compose.onAllNodes(hasText("Warehouse") and hasAnyAncestor(hasText("Parking closed on Monday"))).fetchSemanticsNodes().isNotEmpty()
        }
    }

    private fun openNewsTab() {
        // Requiring the Selected key, whatever its value, plus a click action singles out the
        // bottom tab from other texts that contain "News".
        val tab = hasText("News") and SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected) and hasClickAction()
        // The test waits until exactly one node matches, because onNode fails on zero or several
        // matches.
        compose.waitUntil(30_000) { compose.onAllNodes(tab).fetchSemanticsNodes().size == 1 }
        compose.onNode(tab).performClick()
        compose.waitForIdle()
    }

    /**
     * A seeded news item that asks for acknowledgement; !! fails the test if the seed lacks it.
     */
    private fun news() = start.server.store.get("messages", "msg-news-evacuation")!!

    /**
     * Null until the composer has posted; the message is found by its title because the server
     * assigns its EID.
     */
    private fun posted() = start.server.store.collection("messages").firstOrNull { it.get("title")?.asString == "Parking closed on Monday" }

    private fun ComposeTestRule.await(text: String) =
        waitUntil(30_000) { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
}
