package com.vallelix.feature.update

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performSemanticsAction
import com.vallelix.feature.event.PostScreens.openComposer
import com.vallelix.feature.event.PostScreens.openFromFeed
import com.vallelix.feature.profile.user.ProfileScreens.clickText
import com.vallelix.feature.update.UpdateScreens.editor
import com.vallelix.feature.update.UpdateScreens.pickGif
import com.vallelix.start.AppStart
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** An update posted with a picture, a PDF and a GIF shows all three (and a Like button) in the feed and in its details. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class UpdateAttachmentsTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun updateShowsItsPictureFileAndGif() {
        val main = start.launch().first
        val folder = Files.createTempDirectory("upload").toFile()
        val picture = File(folder, "dock.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val pdf = File(folder, "Forklift checklist.pdf").apply { writeBytes("%PDF-1.4\n%%EOF\n".toByteArray()) }
        compose.openComposer("New update")
        // The composer bar shows while the editor has the focus.
        compose.runOnUiThread { editor(main.window.decorView)!!.apply { setText("Our new forklift"); requestFocus() } }
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("IMAGE")).fetchSemanticsNodes().isNotEmpty() }
        // The photo picker and the file chooser each hand back their file.
        listOf("IMAGE" to picture, "FILE" to pdf).forEach { (button, file) ->
            compose.onNodeWithContentDescription(button).performSemanticsAction(SemanticsActions.OnClick)
            compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(); shadowOf(main).peekNextStartedActivityForResult() != null }
            shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        // Giphy's search for "coffee", then its one result.
        compose.pickGif("coffee")
        compose.waitUntil(30_000) { start.server.store.collection("files").count { it.has("_purpose") } == 2 }
        compose.clickText("Post")

        // The tile shows the file's name, the picture and the GIF (each an image), and its Like button.
        val tile = hasText("Our new forklift") and hasText("Like")
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Forklift checklist.pdf") and hasAnyAncestor(tile)).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(30_000) { imagesShown(tile or hasAnyAncestor(tile)) == 2 }
        // Its details show them too.
        compose.openFromFeed("Our new forklift", shown = "Send")
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Forklift checklist.pdf") and hasAnyAncestor(tile)).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(30_000) { imagesShown(tile or hasAnyAncestor(tile)) == 2 }
    }

    /** How many pictures (images of attachments) the nodes matching [matcher] show. */
    private fun imagesShown(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes()
        .sumOf { node -> node.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }.count { it == "image content" } }
}
