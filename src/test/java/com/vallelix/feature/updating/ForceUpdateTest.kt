package com.vallelix.feature.updating

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.vallelix.feature.updating.forceupdate.ForceUpdateActivity
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Issue 13, job 4: the force-update screen sends the user to the store's page of the app, or to the network's site. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ForceUpdateTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun updateAndWebsiteButtonsOpenTheStoreAndTheNetworksSite() {
        System.setProperty("start.activity", ForceUpdateActivity::class.java.name)
        val screen = try { start.launch().first } finally { System.clearProperty("start.activity") }
        val packageName = RuntimeEnvironment.getApplication().packageName

        // No store app here: the update check finds no update, so the button opens the store's page.
        compose.onNodeWithText("Update the app").performClick()
        compose.waitUntil(30_000) { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals("market://details?id=$packageName", shadowOf(screen).nextStartedActivity.dataString)

        compose.onNodeWithText("Continue in the mobile browser").performClick()
        val site = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertEquals(start.server.store.get("networks", start.server.store.networkEid)!!.get("baseUrl").asString, site.dataString)
    }
}
