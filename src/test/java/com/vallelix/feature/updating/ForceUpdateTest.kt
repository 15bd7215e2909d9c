package com.vallelix.feature.updating

import android.content.Intent
import android.content.pm.PackageInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.vallelix.VallelixApplication
import com.vallelix.feature.main.NewMainActivity
import com.vallelix.feature.updating.forceupdate.ForceUpdateActivity
import com.vallelix.storage.repository.featuretoggle.LocalFeatureToggleModel
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The app's start blocks it behind the force-update screen while the store offers an update, until
 * it is installed; the screen sends the user to the store's page of the app, or to the network's site.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ForceUpdateTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() {
        start.server.stop()
        System.clearProperty(AppUpdateModule.FAKE_APP_UPDATE_PROPERTY)
    }

    @Test
    fun theStartBlocksTheAppWhileTheStoreOffersAnImmediateUpdateAndTheInstalledUpdateLetsTheUserIn() {
        // Play's store is the library's fake here, on a device with the store app.
        System.setProperty(AppUpdateModule.FAKE_APP_UPDATE_PROPERTY, "true")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        start.launch()
        val component = VallelixApplication.getAppComponent()
        component.localFeatureToggleRepositoryCo.save(LocalFeatureToggleModel(updateCheck = true))
        val store = component.appUpdateManager as FakeAppUpdateManager
        store.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)

        // The app opened from its launcher again, with the update check on.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val openFromLauncher = {
            Robolectric.buildActivity(NewMainActivity::class.java, launcher).setup().get().also { repeat(5) { ShadowLooper.idleMainLooper() } }
        }
        val blocked = shadowOf(openFromLauncher()).nextStartedActivity
        assertEquals(ForceUpdateActivity::class.java.name, blocked.component?.className)

        Robolectric.buildActivity(ForceUpdateActivity::class.java, blocked).setup()
        compose.onNodeWithText("Update the app").performClick()
        repeat(5) { ShadowLooper.idleMainLooper() }
        assertTrue(store.isImmediateFlowVisible)
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.downloadCompletes()
        store.installCompletes()

        // Play restarts the updated app from its launcher.
        assertEquals(null, shadowOf(openFromLauncher()).nextStartedActivity)
    }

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
