/*
 * Opens the knowledge base with helpers from KnowledgeBaseTest, taps a page listed under its Dutch
 * title, and checks that the page shows an English body and title along with a Show original
 * control. The view is recorded by a request the app sends on its own, so the test polls the
 * server's store until the page's viewed relation holds the signed-in user.
 */
package com.vallelix.ui.activities.custompage

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.vallelix.feature.knowledgebase.KnowledgeBaseTest.Companion.awaitText
import com.vallelix.feature.knowledgebase.KnowledgeBaseTest.Companion.openKnowledgeBase
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A page opened from the knowledge base shows its content in the user's language
 * (the stand-in's page is Dutch with an English translation), and viewing it is recorded by the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class CustomPageTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun openingAPageShowsItTranslatedAndMarksItViewed() {
        val (main, _) = start.launch()
        compose.openKnowledgeBase(main)
        // The list shows the page under its original title.
        compose.awaitText("Vakantie boeken")
        compose.onNodeWithText("Vakantie boeken").performClick()

        // Waits for the translated body because assertExists checks once and does not wait.
        compose.awaitText("Ask your team lead at least two weeks ahead.")
        compose.onNodeWithText("Booking holidays").assertExists()
        compose.onNodeWithText("Show original").assertExists()
        val page = start.server.store.get("pages", "page-holidays")!!
        // Polls because the view is recorded after the page opens.
        compose.waitUntil(30_000) {
            start.server.store.relation(page, "viewed").any { it.get("EID").asString == start.server.store.userEid }
        }
    }
}
