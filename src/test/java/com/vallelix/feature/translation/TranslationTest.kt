/*
 * Sets the user's language to Dutch in the server's store, opens the seeded update, switches it to
 * the translation and back, and checks which body and which toggle label show. Text waits match by
 * substring, so the body is found inside a longer text node.
 */
package com.vallelix.feature.translation

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.vallelix.feature.update.UpdateScreens.UPDATE
import com.vallelix.feature.update.UpdateScreens.openUpdate
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An update is shown in the translation the server keeps for the user's language, marked as translated, and in its original again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class TranslationTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    /**
     * Each test gets its own server, stopped after it.
     */
    @After fun stop() = start.server.stop()

    @Test
    fun updateIsTranslatedAndShownInTheOriginalAgain() {
        start.launch()
        // The user reads Dutch; the server keeps the update's Dutch translation.
        start.server.store.get("users", start.server.store.userEid)!!.addProperty("language", "nl")
        // Opened after the language is set, so the update is read with it.
        compose.openUpdate()

        compose.onNodeWithText("See translation").performClick()
        compose.await(DUTCH)
        compose.onNodeWithText("See original").assertExists()
        compose.onNodeWithText("See original").performClick()
        compose.await(UPDATE)
        // Showing the original again doesn't prove the Dutch text has gone, so this waits until no
        // node holds it.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(DUTCH, substring = true)).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("See translation").assertExists()
    }

    /**
     * Waits up to 30 s until some node contains [text].
     */
    private fun ComposeTestRule.await(text: String) =
        waitUntil(30_000) { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private companion object {
        const val DUTCH = "Het nieuwe laadperron gaat maandag open."
    }
}
