package com.vallelix.controller

import android.widget.ProgressBar
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.uimanager.ThemedReactContext
import com.vallelix.controller.reactnative.HorizontalProgressBarManager
import com.vallelix.controller.reactnative.ReactActivityManager
import com.vallelix.controller.reactnative.VallelixReactPackage
import com.vallelix.util.NetworkColors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * As far as it runs on the JVM (React Native's native libraries don't load here):
 * the app's React package gives the pages its activity module and the horizontal progress bar,
 * which is built from its layout in the network's colour.
 */
@RunWith(RobolectricTestRunner::class)
class ReactNativePackageTest {

    @Test
    fun packageGivesTheActivityModuleAndTheProgressBar() {
        val app = RuntimeEnvironment.getApplication()
        val reactContext = BridgeReactContext(app)
        val reactPackage = VallelixReactPackage()

        assertEquals("ActivityManager", (reactPackage.createNativeModules(reactContext).single() as ReactActivityManager).name)
        val manager = reactPackage.createViewManagers(reactContext).single() as HorizontalProgressBarManager
        assertEquals("RCTHorizontalProgressBar", manager.name)

        val view = manager.createViewInstance(ThemedReactContext(reactContext, app)) as ProgressBar
        assertTrue(view.isIndeterminate)
        assertEquals(NetworkColors.getInstance().getToolbarBgColor(), view.indeterminateTintList!!.defaultColor)
    }
}
