/*
 * Prepares a one-to-one channel from another member's client, then opens it in the app and checks
 * four things in turn: the received message, a sent message, a reaction and a reply in a thread.
 * Each action is followed by await, which matches its text as a substring of any node's text.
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
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import com.vallelix.start.AppStart
import io.getstream.chat.android.models.Message
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A channel's thread shows its messages and takes a message, a reaction and a reply in a thread. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ChatThreadTest : ChatScreenTest() {

    @Test
    fun threadShowsMessagesAndSendsAReply() {
        // Both users are connected and named on the chat service before the channel refers to
        // them.
        chatMember("stream3-thread", "usr-anna", "Anna de Vries")
        val chloe = chatMember("stream3-thread", "usr-chloe", "Chloé Martin")
        // The channel is created with an empty id and no extra data, so it gets no name of its
        // own; the list is searched by the other member's name.
        val channel = chloe.createChannel("messaging", "", listOf("usr-anna"), emptyMap()).execute().getOrThrow()
        // The message is sent before launch, so the channel opens with it.
        chloe.channel(channel.cid).sendMessage(Message(text = "Are you on the late shift?")).execute().getOrThrow()
        val (activity, _) = start.launch()
        compose.onNode(hasText("Chat") and hasClickAction()).performClick()
        await("Chloé Martin")
        compose.onNode(hasText("Chloé Martin") and hasClickAction()).performClick()
        await("Are you on the late shift?")
        // The composer is expected to be the only node with a set-text action on the channel
        // screen.
        compose.onNode(hasSetTextAction()).performTextInput("Yes, until ten")
        compose.onNode(hasContentDescription("Send") and hasClickAction()).performClick()
        await("Yes, until ten")

        // A long press on the received message opens its options, which hold the reaction row.
        compose.onNodeWithText("Are you on the late shift?").performTouchInput { longClick() }
        compose.onNode(hasText("👍") and hasClickAction()).performClick()
        // await passes once any node's text contains the emoji.
        await("👍")
        // The options are opened again on the same message to reach Reply in thread.
        compose.onNodeWithText("Are you on the late shift?").performTouchInput { longClick() }
        compose.onNode(hasText("Reply in thread") and hasClickAction()).performClick()
        // Thread reply showing marks the thread screen as open; its composer then takes the reply.
        await("Thread reply")
        compose.onNode(hasSetTextAction()).performTextInput("The keys are in the office")
        compose.onNode(hasContentDescription("Send") and hasClickAction()).performClick()
        // The reply showing in the thread completes the last of the four checks.
        await("The keys are in the office")
    }
}
