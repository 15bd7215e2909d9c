/*
 * Drives the legacy markdown composer activity against the app's test server. The app is launched,
 * the composer is built with Robolectric from an update intent, and the test waits until the
 * recipient shows the network's name from the store. It then checks that a click on the disabled
 * send button adds no message. After text is typed, exactly one message with that body must reach
 * the store once the activity finishes. The private waitUntil pumps the main looper between checks
 * so that posted work runs.
 */
package com.vallelix.feature.compose.message.markdown

import android.widget.ImageButton
import android.widget.TextView
import com.vallelix.start.AppStart
import com.vallelix.ui.view.markdown.MarkdownEditText
import nl.vallelix.g4sforyou.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The legacy markdown composer refuses an empty update and posts a written one to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MarkDownComposerTest {

    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun emptyUpdateIsRefusedAndAWrittenOneIsPosted() {
        start.launch()
        val store = start.server.store
        val intent = MarkDownComposerActivity.newUpdateIntent(RuntimeEnvironment.getApplication(), store.networkEid, null)
        val composer = Robolectric.buildActivity(MarkDownComposerActivity::class.java, intent).setup().get()
        val send = composer.requireViewById<ImageButton>(R.id.sendImageButton)
        val networkName = store.get("networks", store.networkEid)!!.get("name").asString
        // Waits until the composer has loaded its recipient, which must match the network name
        // held in the store.
        waitUntil { composer.requireViewById<TextView>(R.id.recipientTextView).text.toString() == networkName }

        // Nothing written: the send button is off, and a send is not carried out.
        assertFalse(send.isEnabled)
        // Counted before the first click, so the later posted + 1 check proves the click on the
        // disabled button sent nothing.
        val posted = store.collection("messages").size
        send.performClick()

        composer.requireViewById<MarkdownEditText>(R.id.contentEditText).setText("Toolbox talk moved to Monday")
        waitUntil { send.isEnabled }
        send.performClick()
        // The composer finishing marks the send as done, so the store is read only after that.
        waitUntil { composer.isFinishing }
        assertEquals(posted + 1, store.collection("messages").size)
        assertTrue(store.collection("messages").any { it.get("body")?.asString == "Toolbox talk moved to Monday" })
    }

    /**
     * Checks up to 300 times, idling the main looper and sleeping 100 ms between tries, about 30 s
     * in all. It then asserts once more, so a timeout fails with its message.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
        assertTrue("waited 30 s", condition())
    }
}
