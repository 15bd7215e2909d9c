/*
 * Opens Settings from the More menu, turns off the automatic translation switch, and checks the
 * new value in the server's record of the signed-in user before checking the switch. It then sends
 * a back press through the activity's dispatcher and checks that the menu is still shown.
 */
package com.vallelix.feature.settings

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The menu's settings show the user's automatic translation, and turning it off is stored by the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PreferencesSettingsTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun turningAutomaticTranslationOffIsStored() {
        // The cast gives access to onBackPressedDispatcher later; it throws if launch returns
        // another kind of activity.
        val main = start.launch().first as ComponentActivity
        compose.onNode(hasText("More") and hasClickAction()).performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Settings")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Settings").performClick()

        compose.onNodeWithText("Automatic translation").assertExists()
        // The switch is awaited with a click action, so assertIsOn below checks its loaded state,
        // not a placeholder.
        compose.waitUntil(30_000) { compose.onAllNodes(isToggleable() and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        // onNode(isToggleable()) expects exactly one toggle on the screen, and assertIsOn requires
        // it to start on before the click.
        compose.onNode(isToggleable()).assertIsOn().performClick()
        // translationEnabled returns null while the record or field is missing, so only an
        // explicit false ends the wait.
        compose.waitUntil(30_000) { translationEnabled() == false }
        compose.onNode(isToggleable()).assertIsOff()

        // The device's back closes the settings, as their back arrow does, over the menu left as it was.
        compose.runOnUiThread { main.onBackPressedDispatcher.onBackPressed() }
        // The settings count as closed once no node reads Automatic translation.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Automatic translation")).fetchSemanticsNodes().isEmpty() }
        // Settings still showing means the back press closed only the settings, not the menu under
        // them.
        compose.onNodeWithText("Settings").assertExists()
    }

    /**
     * Looks up the store's userEid record and returns null if that record or its
     * translationEnabled field is missing.
     */
    private fun translationEnabled(): Boolean? =
        start.server.store.get("users", start.server.store.userEid)?.get("translationEnabled")?.asBoolean
}
