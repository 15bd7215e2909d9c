/*
 * Builds the channel from other members' own chat clients before the app launches, then drives the
 * app's chat tab to that channel's info screen. Every chatMember call here uses the same key, so
 * all the clients reach the same chat service. The info screen's texts are read from the window's
 * views, the member picker's result is checked through the member count, and the rename is checked
 * on the chat list after going back.
 */
package com.vallelix.feature.stream.chat

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import com.vallelix.start.AppStart
import io.getstream.chat.android.models.Message
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A group channel's info lists its members, adds one and renames the channel. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ChannelInfoTest : ChatScreenTest() {

    @Test
    fun groupInfoListsMembersAddsOneAndRenamesTheChannel() {
        // Each call connects a client and sets the user's name on the chat service, so the screens
        // can show names for these ids.
        chatMember("stream3-info", "usr-anna", "Anna de Vries")
        chatMember("stream3-info", "usr-chloe", "Chloé Martin")
        val bram = chatMember("stream3-info", "usr-bram", "Bram Jansen")
        // The creator makes the channel night-shift with the other two as members and the name
        // Night shift; getOrThrow fails the test if the call fails.
        val channel = bram.createChannel("messaging", "night-shift", listOf("usr-anna", "usr-chloe"), mapOf("name" to "Night shift")).execute().getOrThrow()
        // The message is sent before launch, so it is already in the channel when the app first
        // loads it.
        bram.channel(channel.cid).sendMessage(Message(text = "Who has the keys?")).execute().getOrThrow()
        val (activity, _) = start.launch()
        compose.onNode(hasText("Chat") and hasClickAction()).performClick()
        await("Night shift")
        // The long press opens the channel's options, which hold View info.
        compose.onNodeWithText("Night shift").performTouchInput { longClick() }
        compose.onNode(hasText("View info") and hasClickAction()).performClick()
        await("Add members")
        // The texts come from the activity's decor view; the assert message prints them all when
        // one is missing.
        val info = start.texts(activity.window.decorView)
        // 3 members counts the creator and the two members added at creation; Owner marks the
        // creator's row.
        assertTrue(info.toString(), info.containsAll(listOf("Night shift", "3 members", "Anna de Vries", "Bram Jansen", "Owner")))

        // Add members: the picker hands the chosen user back to the info screen, which adds them to the channel.
        compose.onNode(hasText("Add members") and hasClickAction()).performClick()
        await("Dev Patel")
        compose.onNode(hasText("Dev Patel") and hasClickAction()).performClick()
        // The picker's confirm button is described as New group chat and is awaited before it is
        // tapped.
        val done = hasContentDescription("New group chat") and hasClickAction()
        compose.waitUntil(30_000) { compose.onAllNodes(done).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(done).performClick()
        // 4 members is the three from before plus the one picked.
        await("4 members")

        // The name field is the editable node holding Night shift. Clearing it first makes the
        // input replace the old name instead of adding to it.
        compose.onNode(hasSetTextAction() and hasText("Night shift")).performTextClearance()
        // Once cleared, the field no longer matches hasText("Night shift"), so it is found as the
        // only node with a set-text action.
        compose.onNode(hasSetTextAction()).performTextInput("Night shift B")
        compose.onNode(hasText("Save") and hasClickAction()).performClick()
        compose.onNode(hasContentDescription("Back") and hasClickAction()).performClick()
        // Back on the chat list, under its new name.
        await("Night shift B")
    }
}
