package com.vallelix.feature.main

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The program's start: the main screen of the signed-in user's network, and a deep link to its news tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MainScreenTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    /** Lets the screen run until [done] holds for its texts (at most 30 s); returns those texts. */
    private fun awaitTexts(activity: Activity, done: (List<String>) -> Boolean): List<String> {
        compose.waitUntil(30_000) { done(start.texts(activity.window.decorView)) }
        return start.texts(activity.window.decorView)
    }

    @After
    fun stopServer() = start.server.stop()

    @Test
    fun mainScreenShowsTheTabsAndBadgesOfTheNetwork() {
        val (activity, _) = start.launch()
        val store = start.server.store
        val network = store.get("networks", store.networkEid)!!
        val counts = network.getAsJsonObject("endUserMetaData")
        val texts = awaitTexts(activity) { network.get("name").asString in it }
        assertTrue(texts.toString(), texts.containsAll(listOf(network.get("name").asString, "Feed", "Chat", "News", "Notifications", "More")))
        // A tab's badge follows its label and the label's description.
        assertEquals(counts.get("numUnreadAlertsCoalesced").asInt.toString(), texts[texts.indexOf("Notifications") + 2])
        assertEquals((counts.get("numNewJourneys").asInt + counts.get("numNewTasks").asInt).toString(), texts[texts.indexOf("More") + 2])
    }

    @Test
    fun deepLinkToTheNewsListLandsOnTheNewsTab() {
        val (activity, _) = start.launch()
        val network = start.server.store.get("networks", start.server.store.networkEid)!!
        val texts = awaitTexts(activity) { network.get("name").asString in it }
        assertTrue(texts.toString(), "All posts" in texts)
        val newsTitles = start.server.store.collection("messages")
            .filter { it.get("messageType")?.asString == "news" }.map { it.get("title").asString }
        ViewModelProvider(activity as ComponentActivity)[MainViewModel::class.java].deepLinkToNewsListScreen()
        val newsTexts = awaitTexts(activity) { shown -> "All posts" !in shown && newsTitles.any { it in shown } }
        // The news tab lists the network's news and not the feed's filters.
        assertFalse(newsTexts.toString(), "All posts" in newsTexts)
        assertTrue(newsTexts.toString(), newsTitles.any { it in newsTexts })
    }
}
