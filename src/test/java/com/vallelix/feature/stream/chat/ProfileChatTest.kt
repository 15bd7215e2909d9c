package com.vallelix.feature.stream.chat

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.vallelix.feature.conversations.thread.ConversationThreadActivity
import com.vallelix.feature.profile.user.ProfileScreens.launchWithSeed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * "Send message" on a colleague's profile (found by the search) opens the one-to-one chat with them, in the chat
 * the network uses (where a message written shows at once); the feed's + menu has no private message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ProfileChatTest : ChatScreenTest() {

    @Test
    fun sendMessageOnAProfileOpensTheChatWithThatColleague() {
        val (activity, _) = start.launch()
        // The feed's + menu offers posts only: a private message starts from a colleague's profile (or the chat tab).
        compose.onNodeWithContentDescription("Add").performClick()
        await("New update")
        compose.onNodeWithText("New private message").assertDoesNotExist()
        sendMessageToDev()
        await("Send a message")
        val thread = start.texts(activity.window.decorView)
        assertTrue(thread.toString(), "Dev Patel" in thread && "No messages yet" in thread)
    }

    @Test
    fun withStreamChatOffSendMessageOpensTheOlderChatsConversation() {
        val main = start.launchWithSeed {
            getAsJsonArray("networks")[0].asJsonObject.getAsJsonObject("features").addProperty("stream_chat", false)
        }
        sendMessageToDev()
        compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(); shadowOf(main).peekNextStartedActivity() != null }
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ConversationThreadActivity::class.java.name, opened.component?.className)
        assertEquals(listOf("usr-dev"), opened.getStringArrayListExtra("conversation_user_eids"))
        // A message written in the conversation, which had none, shows at once.
        Robolectric.buildActivity(ConversationThreadActivity::class.java, opened).setup()
        await("No messages yet")
        compose.onNode(hasSetTextAction() and hasText("Write a message")).performTextInput("Monday 6am shift, can you cover?")
        compose.onNodeWithContentDescription("Send message").performClick()
        await("Monday 6am shift, can you cover?")
    }

    /** Finds Dev Patel with the feed's search, opens his profile and taps "Send message". */
    private fun sendMessageToDev() {
        compose.onNodeWithContentDescription("Search").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Dev")
        await("Dev Patel")
        compose.onNode(hasText("Dev Patel") and hasClickAction()).performClick()
        await("Send message")
        compose.onNode(hasText("Send message") and hasClickAction()).performClick()
    }
}
