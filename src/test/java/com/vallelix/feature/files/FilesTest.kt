package com.vallelix.feature.files

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Issue 12, job 2: the menu's Files open the network's top folder (the stand-in's files); a folder
 * opens, a file opens in the viewer with its address, and an empty folder says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class FilesTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun foldersAndFilesOpen() {
        val activity = start.launch().first
        click("More")
        click("Files")
        await("Company files")
        // Folders first, then files by name.
        await("Site map.pdf")
        val top = start.texts(activity.window.decorView)
        assertEquals(listOf("Policies", "dock.png", "Site map.pdf"), top.filter { it in listOf("Policies", "dock.png", "Site map.pdf") })

        click("Policies")
        await("Safety rules.pdf")
        click("Safety rules.pdf")
        compose.waitUntil(30_000) { shadowOf(activity).peekNextStartedActivity() != null }
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals(start.server.store.get("files", "file-safety-rules")!!.get("url").asString, viewer.dataString)
        assertEquals("application/pdf", viewer.type)

        click("Archive")
        await("There are no files here yet.")
    }

    private fun await(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) {
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText(text) and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }
}
