/*
 * Seeds a channel from Bram to Anna with one message, launches the app and walks the chat tab
 * through the list row, a message search and the pin option of the channel's long-press menu. Each
 * step waits for its text through await before the next one acts. That gives the order the steps
 * need: the search is typed only once the list has loaded, and the menu is opened a second time to
 * see its label change.
 */
package com.vallelix.feature.stream.chat

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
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

/** The chat tab lists the user's channels; search finds messages; a channel's options pin it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StreamChatListTest : ChatScreenTest() {

    @Test
    fun chatTabListsChannelsSearchesAndPinsAChannel() {
        // Anna has used the chat before: the chat service refuses channels with users it doesn't have.
        chatMember("stream3-list", "usr-anna", "Anna de Vries")
        val bram = chatMember("stream3-list", "usr-bram", "Bram Jansen")
        // The empty id lets the service name the channel; execute blocks and getOrThrow fails the
        // test if the service refuses it.
        val channel = bram.createChannel("messaging", "", listOf("usr-anna"), emptyMap()).execute().getOrThrow()
        bram.channel(channel.cid).sendMessage(Message(text = "Forklift 3 is back")).execute().getOrThrow()
        // Launched only after seeding, so the message is already on the server when the list first
        // loads.
        val (activity, _) = start.launch()

        compose.onNode(hasText("Chat") and hasClickAction()).performClick()
        await("Bram Jansen: Forklift 3 is back")
        val list = start.texts(activity.window.decorView)
        // Name, last message, unread count.
        assertTrue(list.toString(), list.containsAll(listOf("Bram Jansen", "Bram Jansen: Forklift 3 is back", "1")))

        compose.onNode(hasSetTextAction()).performTextInput("Forklift")
        // The search hit names the sender and the channel, here both Bram Jansen.
        await("Bram Jansen in Bram Jansen")
        compose.onNode(hasSetTextAction()).performTextClearance()
        // Clearing the field brings the channel list back.
        await("Bram Jansen: Forklift 3 is back")

        // Text matching is exact here, so the preview "Bram Jansen: …" is skipped and index 0 is a
        // node showing only the name.
        compose.onAllNodesWithText("Bram Jansen")[0].performTouchInput { longClick() }
        compose.onNode(hasText("Pin conversation") and hasClickAction()).performClick()
        compose.onAllNodesWithText("Bram Jansen")[0].performTouchInput { longClick() }
        // The menu's label turns to Unpin only once the channel is pinned.
        await("Unpin conversation")
    }
}
