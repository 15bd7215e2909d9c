/*
 * Launches the app for its server and stored session, then builds ComposeWrapperActivity directly
 * from getStartIntent with a FilesScreen for one folder. Tapping a subfolder starts another
 * ComposeWrapperActivity instead of changing the current screen. Robolectric only records that
 * start, so the test checks the class, builds the new host from the intent, and the shared compose
 * rule finds its content.
 */
package com.vallelix.legacy

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.vallelix.feature.files.FilesParentType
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
 * The legacy compose host shows the screen its type names, and a target it
 * handles (here a folder inside a folder of the files) opens in a new host on top.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ComposeWrapperActivityTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun folderOpensInANewHost() {
        // The returned activity is not used; the call is needed for the server and the signed-in
        // session.
        start.launch()
        val context = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(
            ComposeWrapperActivity::class.java,
            ComposeWrapperActivity.getStartIntent(context, ComposeWrapperType.FilesScreen("fld-policies", FilesParentType.FOLDER)),
        ).setup().get()
        // A file from the folder showing means the folder's contents loaded.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Safety rules.pdf").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Forms").performClick()
        compose.waitUntil(30_000) { shadowOf(host).peekNextStartedActivity() != null }
        val next = shadowOf(host).nextStartedActivity
        // The started intent must name its component, and that component must be the same host
        // class.
        assertEquals(ComposeWrapperActivity::class.java.name, next.component!!.className)
        Robolectric.buildActivity(ComposeWrapperActivity::class.java, next).setup()
        // The subfolder's file showing means the new host loaded the subfolder.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Leave request.docx").fetchSemanticsNodes().isNotEmpty() }
    }
}
