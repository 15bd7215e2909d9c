/*
 * Drives the main screen's feed against the test server, changing its store mid-test and waiting
 * on texts by substring with a 30 s limit. Pull-to-refresh is a touch drag from near the top of
 * the vertically scrollable list, and newly created posts are awaited only after it. Banners are
 * driven through the DndViewModel scoped to the main activity, and through a fresh user fetch
 * after the store's user changes. An empty feed comes from a seed file named by a system property
 * for one launch. A failed load comes from stopping the server.
 */
package com.vallelix.feature.feed

import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.vallelix.VallelixApplication
import com.vallelix.feature.settings.dnd.DndViewModel
import com.vallelix.start.AppStart
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.api.StandInApiServer
import standin.api.StandInStore

/** The feed tab of the main screen, against the stand-in's store. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class FeedTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    /** The newest post shows first; the Polls filter keeps the polls; a poll posted meanwhile shows after pull-to-refresh. */
    @Test
    fun timelineLoadsFiltersAndRefreshes() {
        start.launch()
        compose.await("Safety week starts")
        compose.onNode(hasText("Polls") and hasClickAction()).performClick()
        compose.await("Lunch on Fridays?")
        // The news post must leave the list once only polls are shown.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Safety week starts")).fetchSemanticsNodes().isEmpty() }

        val store = start.server.store
        // Creates a copy of msg-poll-1 with its EID removed, a new title, and created and latest
        // set to now so that it is the newest post.
        store.create("messages", store.get("messages", "msg-poll-1")!!.deepCopy().apply {
            remove("EID"); addProperty("title", "Parking on Saturdays?"); addProperty("created", StandInStore.now()); addProperty("latest", StandInStore.now())
        })
        // Presses 20 px below the list's top, drags 40 steps of 25 px (1000 px down, 16 ms each),
        // then releases: a pull-to-refresh.
        compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performTouchInput { down(Offset(centerX, top + 20f)); repeat(40) { moveBy(Offset(0f, 25f), 16) }; up() }
        compose.await("Parking on Saturdays?")
    }

    /** The pinned news shows above the list and opens its details. */
    @Test
    fun pinnedNewsOpensItsDetails() {
        start.launch()
        compose.await("Evacuation exercise on Thursday")
        // The first match is the pinned news, which shows above the list; the click is sent as a
        // semantics action.
        compose.onAllNodes(hasText("Read full post") and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.await("Slide to acknowledge")
    }

    /** Do-not-disturb shows its banner until turned off; the translation banner shows for auto-translation until dismissed; then the journeys banner. */
    @Test
    fun bannersShowAndHide() {
        val main = start.launch().first as ComponentActivity
        val store = start.server.store
        val user = store.get("users", store.userEid)!!
        compose.await("You have new journeys")

        // The provider is scoped to the main activity, so this returns that activity's
        // DndViewModel instance.
        ViewModelProvider(main)[DndViewModel::class.java].setDndStatus(true, true)
        compose.await("Turn off")
        compose.onNode(hasText("Turn off") and hasClickAction()).performClick()
        // Turn off must reach the server's user record, not just hide the banner.
        compose.waitUntil(30_000) { user.get("dndEnabled").asBoolean == false }
        compose.await("You have new journeys")

        user.addProperty("autoTranslation", true)
        // The store changed behind the app, so the user is fetched again for autoTranslation to
        // take effect.
        runBlocking { VallelixApplication.getAppComponent().userRepository.fetchUser(store.networkEid, store.userEid) }
        compose.await("Posts are translated to English")
        compose.onNode(hasText("Posts are translated to English", substring = true) and hasClickAction()).performClick()
        compose.await("Got it")
        compose.onNode(hasText("Got it") and hasClickAction()).performClick()
        compose.await("You have new journeys")
        // Dismissed for good: the journeys banner is back and no Got it remains.
        assertEquals(0, compose.onAllNodes(hasText("Got it")).fetchSemanticsNodes().size)
    }

    /** A network without posts shows the empty state; posts then come in pages as the list reaches its end; a load that fails shows the error. */
    @Test
    fun emptyFeedPagesAndFailedLoad() {
        // Replaces the seed's messages with an empty array, so the network starts with no posts.
        val seed = StandInApiServer.loadSeed().apply { add("messages", JsonArray()) }
        System.setProperty(SEED_PROPERTY, File.createTempFile("seed-no-posts", ".json").apply { deleteOnExit(); writeText(seed.toString()) }.path)
        // Cleared in finally so the property never outlives this launch, even if launch throws.
        try { start.launch() } finally { System.clearProperty(SEED_PROPERTY) }
        compose.await("No posts available")

        val store = start.server.store
        (1..25).forEach { i ->
            val date = "2025-11-%02dT09:00:00+01:00".format(26 - i)
            store.create("messages", JsonObject().apply {
                addProperty("type", "message"); addProperty("messageType", "news"); addProperty("title", "Notice %02d".format(i))
                addProperty("body", "Notice number $i."); addProperty("created", date); addProperty("latest", date)
                add("endUserMetadata", JsonObject().apply { add("permissions", JsonArray()) })
            })
        }
        val list = compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        // The refresh loads the 25 notices created after the empty first load.
        list.performTouchInput { down(Offset(centerX, top + 20f)); repeat(40) { moveBy(Offset(0f, 25f), 16) }; up() }
        compose.await("Notice 01")
        list.performScrollToNode(hasText("Notice 20"))
        // Scrolling to Notice 25 throws until the part of the list holding it has loaded, so it is
        // retried until it succeeds.
        compose.waitUntil(30_000) { runCatching { list.performScrollToNode(hasText("Notice 25")) }.isSuccess }

        // With the server stopped, scrolling back up and refreshing must end in the connection
        // error.
        start.server.stop()
        list.performScrollToNode(hasText("Notice 01"))
        list.performTouchInput { down(Offset(centerX, top + 20f)); repeat(40) { moveBy(Offset(0f, 25f), 16) }; up() }
        compose.await("Failed to connect")
    }

    /** The group a post is addressed to opens from its tile; its Featured tab lists what the group features. */
    @Test
    fun groupOfAPostShowsItsFeaturedList() {
        start.launch()
        val store = start.server.store
        // Adds one featured link to grp-all, the group shown as Everyone at Harbour Works.
        store.merge(store.get("groups", "grp-all")!!, JsonObject().apply {
            add("featuredLinks", JsonArray().apply {
                add(JsonObject().apply { addProperty("EID", "lnk-rota"); addProperty("title", "Holiday rota"); addProperty("url", "https://harbour-works.example.test/rota") })
            })
        })
        compose.await("Safety week starts")
        // Picks the group name inside the Safety week starts tile, not elsewhere on screen.
        compose.onNode(hasText("Everyone at Harbour Works") and hasClickAction() and hasAnyAncestor(hasText("Safety week starts"))).performClick()
        compose.await("Featured")
        compose.onNode(hasText("Featured") and hasClickAction()).performClick()
        compose.await("Holiday rota")
    }

    private fun ComposeTestRule.await(text: String) =
        waitUntil(30_000) { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private companion object {
        /**
         * The system property set and cleared around one launch so that launch uses the temporary
         * seed file.
         */
        const val SEED_PROPERTY = "standin.api.seed"
    }
}
