/*
 * Builds a poll in the composer, checks that Post stays disabled until there are two answers, and
 * adds and removes a third answer. It then reads the posted message from the server's store to
 * check its answers and recipient group. openComposer and chooseGroup, shared with the other post
 * tests, open the composer and set the group.
 */
package com.vallelix.feature.poll

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.vallelix.feature.event.PostScreens.chooseGroup
import com.vallelix.feature.event.PostScreens.openComposer
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A poll needs two answers; an answer added and removed again is not sent; the poll goes to the chosen group. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PollComposerTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun pollWithTwoAnswersIsPostedToTheGroup() {
        val main = start.launch().first
        compose.openComposer("New poll")
        compose.chooseGroup(main, "Warehouse")
        compose.onNodeWithText("Ask a question").performTextInput("Which day for the picnic?")
        compose.onNodeWithText("Option 1").performTextInput("Saturday")
        // With only "Saturday" there is one answer, so Post stays disabled.
        compose.onNodeWithText("Post").assertIsNotEnabled()
        // After an answer is entered, "Add an option" is still found, as an empty field, for the
        // next answer.
        compose.onNodeWithText("Add an option").performTextInput("Sunday")
        compose.onNodeWithText("Add an option").performTextInput("Monday")
        // This is the one clickable node under Monday's row; it opens the row's options, where
        // Remove appears.
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText("Monday"))).performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Remove")).fetchSemanticsNodes().isNotEmpty() }
        // Removing Monday leaves Saturday and Sunday, so the sent poll must not contain it.
        compose.onNodeWithText("Remove").performClick()

        compose.onNodeWithText("Post").assertIsEnabled().performClick()
        compose.waitUntil(30_000) { posted() != null }
        val poll = posted()!!
        val answers = poll.getAsJsonObject("_embedded").getAsJsonArray("answers").map { it.asJsonObject.get("answer").asString }
        // The answers are sent in the order entered, and the removed one is absent.
        assertEquals(listOf("Saturday", "Sunday"), answers)
        assertEquals("grp-warehouse", poll.getAsJsonObject("_embedded").getAsJsonArray("recipients")[0].asJsonObject.get("EID").asString)
    }

    /**
     * Null until the poll is posted; the message is found by its question, which is stored as the
     * title.
     */
    private fun posted() = start.server.store.collection("messages").firstOrNull { it.get("title")?.asString == "Which day for the picnic?" }
}
