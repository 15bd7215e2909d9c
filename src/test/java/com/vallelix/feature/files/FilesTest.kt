package com.vallelix.feature.files

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import com.vallelix.feature.profile.user.ProfileScreens.clickText
import com.vallelix.start.AppStart
import org.junit.After
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The menu's Files open the network's files (its Network list: the top folder's); a folder
 * opens, a file is downloaded and opens in the viewer, an empty folder says so, and going up shows
 * the folder above again.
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
        compose.clickText("More")
        compose.clickText("Files")
        // The network's files: its lists, the Network list showing the top folder's folders first, then files by name.
        compose.clickText("Network")
        await("Policies")
        val top = start.texts(activity.window.decorView)
        assertEquals(listOf("Recent", "Network", "Groups"), top.filter { it in listOf("Recent", "Network", "Groups") })
        assertEquals(listOf("Policies", "dock.png", "Site map.pdf"), top.filter { it in listOf("Policies", "dock.png", "Site map.pdf") })

        compose.clickText("Policies")
        await("Safety rules.pdf")
        // Opening a file downloads its bytes from the stand-in and shows them in the viewer.
        compose.clickText("Safety rules.pdf")
        compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(); shadowOf(activity).peekNextStartedActivity() != null }
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("application/pdf", viewer.type)
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, viewer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        assertEquals("content://${activity.packageName}.fileprovider/downloaded_files/Safety%20rules.pdf", viewer.dataString)
        assertArrayEquals(
            File("stubs/standin/api/files/safety-rules.pdf").readBytes(),
            File(activity.cacheDir, "downloaded_files/Safety rules.pdf").readBytes(),
        )

        compose.clickText("Archive")
        await("There are no files here yet.")
        // Up (the top bar's arrow) from the empty folder shows Policies' files again; the system back then the top folder.
        back()
        await("Safety rules.pdf")
        gone("There are no files here yet.")
        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        await("Site map.pdf")
        gone("Safety rules.pdf")
    }

    private fun await(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun gone(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty() }

    /** The top bar's back arrow, once only the folder on top shows one. */
    private fun back() {
        val arrow = hasContentDescription("Back") and hasClickAction()
        compose.waitUntil(30_000) { compose.onAllNodes(arrow).fetchSemanticsNodes().size == 1 }
        compose.onNode(arrow).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }
}
