package com.vallelix.feature.notifications

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.start.AppStart
import nl.vallelix.g4sforyou.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The notifications tab lists the stand-in's alerts, newest first, the unread ones
 * highlighted; showing them marks them read, so the tab's badge goes; an alert opens its target.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class NotificationsTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun alertsShowGetReadAndOpenTheirTarget() {
        val (activity, texts) = start.launch()
        assertEquals("3", texts[texts.indexOf("[Notifications]") + 1])
        compose.onAllNodes(hasText("Notifications") and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)

        // The list is a view inside the compose screen: let a frame lay it out before reading its rows.
        fun rows(): List<View> = activity.findViewById<RecyclerView>(R.id.alertsList)?.let { list ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            list.measure(exactly(list.width), exactly(list.height))
            list.layout(list.left, list.top, list.right, list.bottom)
            (0 until list.childCount).mapNotNull { list.getChildAt(it) }
        }.orEmpty()
        compose.waitUntil(30_000) { rows().size == 4 }
        val unread = activity.getColor(R.color.alert_unread_background)
        val shown = rows().map { it.findViewById<TextView>(R.id.alertText)!!.text.toString() to ((it.background as? ColorDrawable)?.color == unread) }
        // Newest first: the event invitation (read), the reaction, the comment and the group invitation (unread).
        assertEquals(shown.toString(), listOf(false, true, true, true), shown.map { it.second })
        assertTrue(shown.toString(), shown[1].first.startsWith("Bram Jansen"))

        // Shown means read: the stand-in keeps it and the tab's badge goes.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("3")).fetchSemanticsNodes().isEmpty() }
        assertTrue(start.server.store.collection("alerts").all { it.get("read").asBoolean })

        rows()[0].performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("New year drinks")).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun exactly(size: Int) = makeMeasureSpec(size, EXACTLY)
}
