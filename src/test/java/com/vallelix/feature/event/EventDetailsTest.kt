/*
 * Opens a seeded event from the feed and checks its details against fixed values from the store.
 * Times are compared after converting the event's offset timestamps to the device zone as HH:mm,
 * so the check holds in any test time zone. The calendar action is checked through the next
 * activity started from the main activity. The answer is checked both in the message's
 * endUserMetadata and in the user's entry in its audience relation.
 */
package com.vallelix.feature.event

import android.content.Intent
import android.provider.CalendarContract
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.vallelix.feature.event.PostScreens.openFromFeed
import com.vallelix.start.AppStart
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An event opened from the feed shows when and where it is and who comes, goes to the device calendar, and the user's answer is kept by the server and counted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class EventDetailsTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun attendingFromTheDetailsIsStored() {
        val main = start.launch().first
        compose.openFromFeed("New year drinks", shown = "Attend")

        val hours = DateTimeFormatter.ofPattern("HH:mm")
        fun local(date: String) = OffsetDateTime.parse(date).atZoneSameInstant(ZoneId.systemDefault()).format(hours)
        compose.onNodeWithText("${local("2027-01-08T16:00:00+01:00")} - ${local("2027-01-08T19:00:00+01:00")}").assertExists()
        compose.onNodeWithText("Canteen, ground floor").assertExists()
        // Counts before answering. After Attend, the user moves from invited to attending, which
        // gives 2 attending and 1 invited.
        compose.awaitTexts("1 attending", "1 maybe", "2 invited")
        compose.onNodeWithContentDescription("Add to calendar").performClick()
        compose.waitUntil(30_000) { shadowOf(main).peekNextStartedActivity() != null }
        val calendar = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, calendar.action)
        assertEquals("New year drinks", calendar.getStringExtra(CalendarContract.Events.TITLE))
        // Compares the begin time as epoch milliseconds of the event's start; a missing extra
        // reads as 0 and fails.
        assertEquals(OffsetDateTime.parse("2027-01-08T16:00:00+01:00").toInstant().toEpochMilli(), calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))

        compose.onNodeWithText("Attend").performClick()
        compose.waitUntil(30_000) { rsvp() == "attend" }
        // Waits for the Decline option to leave the screen before the new counts are awaited.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Decline").fetchSemanticsNodes().isEmpty() }
        compose.awaitTexts("2 attending", "1 invited")
        val audience = start.server.store.relation(start.server.store.get("messages", "msg-event-1")!!, "audience")
        // The audience entry holds "attending", while endUserMetadata holds "attend"; both are
        // checked.
        assertEquals("attending", audience.single { it.get("EID").asString == start.server.store.userEid }.get("rsvp").asString)
    }

    /** Waits until the event's audience counts show [texts]. */
    private fun ComposeTestRule.awaitTexts(vararg texts: String) =
        waitUntil(30_000) { texts.all { onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }

    /**
     * Null while the message, its endUserMetadata or the rsvp is absent.
     */
    private fun rsvp(): String? =
        start.server.store.get("messages", "msg-event-1")?.getAsJsonObject("endUserMetadata")?.get("rsvp")?.asString
}
