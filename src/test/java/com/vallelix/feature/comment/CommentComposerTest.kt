package com.vallelix.feature.comment

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.vallelix.feature.update.UpdateScreens.openUpdate
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An empty comment can't be sent; a comment written under the update, with an @mention picked from the suggestions, is posted, shows and raises the comment count. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class CommentComposerTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun commentIsPostedAndCounted() {
        start.launch()
        compose.openUpdate()
        compose.onNodeWithText("Send").assertIsNotEnabled()

        // "@Bra" suggests Bram Jansen (one "Bram Jansen" more, after the comments' authors); picking him mentions him.
        val bram = hasText("Bram Jansen") and hasClickAction()
        val authors = compose.onAllNodes(bram).fetchSemanticsNodes().size
        compose.onNode(hasSetTextAction()).performTextInput("See you at the gate @Bra")
        compose.waitUntil(30_000) { compose.onAllNodes(bram).fetchSemanticsNodes().size == authors + 1 }
        compose.onAllNodes(bram)[authors].performClick()
        compose.onNodeWithText("Send").performClick()
        compose.waitUntil(30_000) { posted() != null }
        assertEquals("msg-update-1", posted()!!.get("parent").asString)
        assertEquals("usr-bram", posted()!!.getAsJsonArray("mentions")[0].asJsonObject.get("EID").asString)
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("See you at the gate", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("3 comments")).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun posted() = start.server.store.collection("messages").firstOrNull { it.get("body")?.asString?.startsWith("See you at the gate") == true }
}
