package com.vallelix.feature.update

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.vallelix.feature.event.PostScreens.openComposer
import com.vallelix.feature.update.UpdateScreens.editor
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An empty update can't be posted; a written one is posted to the server and shows in the feed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class UpdateComposerTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun writtenUpdateIsPostedToTheFeed() {
        val main = start.launch().first
        compose.openComposer("New update")
        compose.onNodeWithText("Post").assertIsNotEnabled()

        compose.runOnUiThread { editor(main.window.decorView)!!.setText("Forklift training on Friday") }
        compose.onNodeWithText("Post").assertIsEnabled().performClick()
        compose.waitUntil(30_000) { start.server.store.collection("messages").any { it.get("body")?.asString == "Forklift training on Friday" } }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Forklift training on Friday")).fetchSemanticsNodes().isNotEmpty() }
    }
}
