/*
 * Checks that a reminder picked in the event's reminders sheet is saved by the test server and
 * read back when the sheet opens again. The event is answered with Attend before openSheet waits
 * for the reminder control. The sheet is confirmed through a clickable sibling of its Reminders
 * title other than Back. The server must then hold 60 minutes for the user, and the sheet must
 * close. On reopening, the switch under that option must be on.
 */
package com.vallelix.feature.event

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.vallelix.feature.event.PostScreens.openFromFeed
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Reminders chosen in the event's reminders sheet are saved by the server and shown again on reopening. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class EventRemindersTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun chosenRemindersAreKept() {
        start.launch()
        compose.openFromFeed("New year drinks", shown = "Attend")
        compose.onNodeWithText("Attend").performClick()
        openSheet()

        compose.onNodeWithText("1 hour before").performClick()
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Reminders")) and !hasContentDescription("Back")).performClick()
        // 1 hour before is stored as 60 minutes.
        compose.waitUntil(30_000) { saved() == listOf(60) }
        // The option's text vanishing means the sheet has closed.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("1 hour before")).fetchSemanticsNodes().isEmpty() }

        openSheet()
        compose.waitUntil(30_000) {
            compose.onAllNodes(isToggleable() and isOn() and hasParent(hasText("1 hour before"))).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /**
     * Waits for the control, taps it, then waits for the sheet's options, so callers can tap an
     * option at once.
     */
    private fun openSheet() {
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Event reminder")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Event reminder").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("1 hour before")).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Reads the current user's entry in the message's reminders relation; null until that entry
     * exists.
     */
    private fun saved(): List<Int>? = start.server.store.relation(start.server.store.get("messages", "msg-event-1")!!, "reminders")
        .firstOrNull { it.get("EID").asString == start.server.store.userEid }?.getAsJsonArray("minutesBefore")?.map { it.asInt }
}
