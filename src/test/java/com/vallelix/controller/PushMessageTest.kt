/*
 * Drives a push end to end. A second network is added to the server's store, and a data message
 * naming it is fed to the app's messaging service. The content intent of the single posted
 * notification is then launched as an activity. The test waits for the message text in Compose and
 * checks that the stored network id switched.
 */
package com.vallelix.controller

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.google.firebase.messaging.RemoteMessage
import com.vallelix.VallelixApplication
import com.vallelix.controller.push.FirebaseMessagingService
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A push about a message of another network is shown as a notification; opening
 * it switches the main screen to that network and opens the message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PushMessageTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun pushOfAnotherNetworkOpensItsMessage() {
        start.launch()
        val store = start.server.store
        // Copies the existing network record under a new EID and name, so the push names a network
        // the server knows.
        store.create("networks", store.get("networks", store.networkEid)!!.deepCopy().apply {
            addProperty("EID", "net-lighthouse")
            addProperty("name", "Lighthouse Crew")
        })

        // The service is built through Robolectric so it is created before onMessageReceived is
        // called directly on it.
        val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("networkEid", "net-lighthouse")
                .addData("messageEid", "msg-update-1")
                .addData("title", "New update")
                .build()
        )

        val context = RuntimeEnvironment.getApplication()
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications.single()
        val opened = shadowOf(notification.contentIntent).savedIntent
        // The activity class is read from the notification's intent rather than named here. That
        // activity is then created and set up with the same intent.
        Robolectric.buildActivity(Class.forName(opened.component!!.className).asSubclass(Activity::class.java), opened).setup()

        compose.waitUntil(30_000) {
            compose.onAllNodesWithText("The new loading dock opens on Monday", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        assertEquals("net-lighthouse", VallelixApplication.getAppComponent().sharedStorageUtils.getNetworkEid())
    }
}
