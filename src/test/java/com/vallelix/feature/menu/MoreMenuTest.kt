package com.vallelix.feature.menu

import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.vallelix.feature.knowledgebase.KnowledgeBaseTest.Companion.awaitText
import com.vallelix.feature.moremenu.navigation.MoreMenuNavigationActivity
import com.vallelix.feature.profile.user.ProfileScreens.clickText
import com.vallelix.start.AppStart
import com.vallelix.ui.activities.custompage.CustomPageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The menu tab lists the network's entries and the app's; each opens what it names. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MoreMenuTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun menuListsTheEntriesAndOpensThem() {
        val activity = start.launch().first
        compose.clickText("More")
        // The compose clock must run for the fetched menu to show: wait through the rule (its look at the nodes lets the
        // screen catch up first).
        compose.waitUntil(30_000) { listOf("Roster", "Settings").all { compose.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() } }
        val texts = start.texts(activity.window.decorView)
        // The network's own entries first (the stand-in's menu), then the app's.
        val menu = listOf("Roster", "Safety handbook", "Files", "Knowledge base", "Journeys", "Tasks", "Settings")
        assertEquals(texts.toString(), menu, texts.filter { it in menu })
        assertTrue(texts.indexOf("Roster") < texts.indexOf("Files"))

        compose.clickText("Roster")
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser?.action)
        assertEquals("https://roster.example.test/", browser?.dataString)

        compose.clickText("Knowledge base")
        compose.waitUntil(30_000) { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MoreMenuNavigationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** A network's entry whose address is one of the network's pages opens that page in the app, not the browser. */
    @Test
    fun networkEntryOfAPageOpensThePage() {
        val activity = start.launch().first
        compose.clickText("More")
        compose.clickText("New colleagues")
        compose.waitUntil(30_000) { shadowOf(activity).peekNextStartedActivity() != null }
        Robolectric.buildActivity(CustomPageActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        compose.awaitText("Everything a new colleague needs in the first week.")
    }
}
