/*
 * Posts an all-day event through the compose menu and the group picker, then reads the result back
 * from the test server's store. Start and end both show today's date in the localized long format.
 * The first such node is taken as the start and moved to tomorrow, which leaves the end before it
 * and the Post button disabled. The one node still showing today is then the end, and moving it to
 * tomorrow enables Post. The stored message is found by title, and its location, allDay flag, end
 * day and first recipient are checked.
 */
package com.vallelix.feature.event

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.google.gson.JsonObject
import com.vallelix.feature.event.PostScreens.chooseGroup
import com.vallelix.feature.event.PostScreens.openComposer
import com.vallelix.start.AppStart
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An all-day event ending before it starts can't be posted; once it ends that day, it is. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class EventComposerTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun endBeforeStartIsRefusedThenTheEventIsPosted() {
        val main = start.launch().first
        compose.openComposer("Create public event")
        compose.chooseGroup(main, "Everyone at Harbour Works")
        compose.onNodeWithText("Event title").performTextInput("Dock opening")
        compose.onNodeWithText("Location").performTextInput("Dock 4")
        // Taps the first toggleable node; the allDay assertion below relies on it being the
        // all-day switch.
        compose.onAllNodes(isToggleable()).onFirst().performClick()

        val today = LocalDate.now()
        val tomorrow = today.plusDays(1)
        // Must match the format the screen uses for its date fields, hence the default locale.
        val shown = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(Locale.getDefault())
        compose.onAllNodesWithText(today.format(shown)).onFirst().performClick()
        pickDay(tomorrow)
        compose.onNodeWithText("Post").assertIsNotEnabled()

        // Only the end still shows today at this point, so a single-node lookup is enough.
        compose.onNodeWithText(today.format(shown)).performClick()
        pickDay(tomorrow)
        compose.onNodeWithText("Post").assertIsEnabled().performClick()

        compose.waitUntil(30_000) { posted() != null }
        val event = posted()!!
        assertEquals("Dock 4", event.get("location").asString)
        assertEquals(true, event.get("allDay").asBoolean)
        // The end is stored as an offset timestamp; converting it to the device zone must give
        // back the day picked, tomorrow.
        assertEquals(tomorrow, OffsetDateTime.parse(event.get("endDate").asString).atZoneSameInstant(ZoneId.systemDefault()).toLocalDate())
        // grp-all is the record behind the group chosen as Everyone at Harbour Works.
        assertEquals("grp-all", event.getAsJsonObject("_embedded").getAsJsonArray("recipients")[0].asJsonObject.get("EID").asString)
    }

    /** Picks [day] in the open date picker and confirms it. */
    private fun pickDay(day: LocalDate) {
        // Handles only one month forward, which covers tomorrow. The US-pattern text (weekday,
        // month name, day, year) is matched as a substring of a clickable day cell.
        if (day.month != LocalDate.now().month) compose.onNode(hasContentDescription("Change to next month")).performClick()
        val text = day.format(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US))
        compose.onNode(hasText(text, substring = true) and hasClickAction()).performClick()
        compose.onNodeWithText("OK").performClick()
        compose.waitForIdle()
    }

    /**
     * Null until the server has stored a message with this title.
     */
    private fun posted(): JsonObject? =
        start.server.store.collection("messages").firstOrNull { it.get("title")?.asString == "Dock opening" }
}
