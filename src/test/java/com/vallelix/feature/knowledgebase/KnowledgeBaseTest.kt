package com.vallelix.feature.knowledgebase

import android.app.Activity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import com.vallelix.feature.moremenu.navigation.MoreMenuNavigationActivity
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The menu's Knowledge base entry opens the knowledge base with the stand-in's
 * pages; the category navigator opens a subcategory's pages, and the search finds a page by its text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class KnowledgeBaseTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun categoriesAndSearchFromTheMenu() {
        val (main, _) = start.launch()
        compose.openKnowledgeBase(main)
        compose.awaitText("Fire drill")
        // Only knowledge-base pages are listed, not the network's other pages.
        compose.onNodeWithText("Welcome to Harbour Works").assertDoesNotExist()

        compose.onNodeWithText("Browse categories").performClick()
        compose.awaitText("Safety")
        compose.onNodeWithText("Safety").performClick()
        compose.awaitText("Forklifts")
        compose.onNodeWithText("Forklifts").performClick()
        compose.waitUntil(30_000) { compose.shows("Daily forklift checks") && !compose.shows("Fire drill") }

        // The navigator opens again at the category chosen last.
        compose.onNodeWithText("Browse categories").performClick()
        compose.awaitText("All categories")
        compose.onNodeWithText("All categories").performClick()
        compose.awaitText("Knowledge base home")
        compose.onNodeWithText("Knowledge base home").performClick()
        compose.awaitText("Fire drill")
        compose.onNode(searchButton).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("north gate")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitUntil(30_000) { compose.shows("Fire drill") && !compose.shows("Daily forklift checks") }
    }

    /** The top bar's search: the one button without a text or a description. */
    private val searchButton = SemanticsMatcher("the search button") {
        it.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
            it.config.getOrNull(SemanticsProperties.Text) == null &&
            it.config.getOrNull(SemanticsProperties.ContentDescription) == null
    }

    companion object {
        fun ComposeTestRule.shows(text: String) = onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

        fun ComposeTestRule.awaitText(text: String) = waitUntil(30_000) { shows(text) }

        /** Taps the menu tab's Knowledge base entry on [main] and opens the screen it starts. */
        fun ComposeTestRule.openKnowledgeBase(main: Activity): Activity {
            onNodeWithText("More").performClick()
            onNodeWithText("Knowledge base").performClick()
            waitUntil(30_000) { shadowOf(main).peekNextStartedActivity() != null }
            val started = shadowOf(main).nextStartedActivity
            return Robolectric.buildActivity(MoreMenuNavigationActivity::class.java, started).setup().get()
        }
    }
}
