/*
 * Creates a group from the app's own chat tab, with one colleague connected to the chat service
 * beforehand and one not, then checks the channel screen that opens. The screen's texts are joined
 * into one string, so each expected text is searched as a substring of the whole screen.
 */
package com.vallelix.feature.stream.chat

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A group chat started from the chat tab lands in the new channel. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartChatTest : ChatScreenTest() {

    @Test
    fun groupChatStartedFromTheChatTabOpensTheNewChannel() {
        // Only this colleague is connected before launch; the second one picked is never connected
        // by the test.
        chatMember("stream3-start", "usr-bram", "Bram Jansen")
        val (activity, _) = start.launch()
        compose.onNode(hasText("Chat") and hasClickAction()).performClick()
        // The Add button is awaited because the chat tab loads after the click.
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Add") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasContentDescription("Add") and hasClickAction()).performClick()
        await("New group chat")
        compose.onNode(hasText("New group chat") and hasClickAction()).performClick()
        await("Chloé Martin")
        // Both colleagues are picked before the confirm button is tapped.
        compose.onNode(hasText("Bram Jansen") and hasClickAction()).performClick()
        compose.onNode(hasText("Chloé Martin") and hasClickAction()).performClick()
        // The confirm button, described as New group chat, is awaited before the tap.
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("New group chat") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasContentDescription("New group chat") and hasClickAction()).performClick()
        // Send a message appearing marks the new channel's screen as open.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Send a message")).fetchSemanticsNodes().isNotEmpty() }
        // Joining with " | " gives one string to search and lets the assert message show the whole
        // screen when a text is missing.
        val thread = start.texts(activity.window.decorView).joinToString(" | ")
        // The new group of the three (named after the other two), with no messages yet.
        assertTrue(thread, listOf("Chloé Martin", "Bram Jansen", "3 members, 2 online", "No messages yet").all { it in thread })
    }
}
