package com.vallelix.feature.stream.chat

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.vallelix.VallelixApplication
import com.vallelix.start.AppStart
import io.getstream.chat.android.models.Message
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Issue 10, job 1: the main screen connects the user to the chat, and the chat tab's badge counts unread messages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StreamChatConnectTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() {
        start.server.stop()
        System.clearProperty(StreamApiKeyProvider.API_KEY_PROPERTY)
    }

    @Test
    fun mainScreenConnectsTheUserAndTheChatBadgeCountsUnreadMessages() {
        val bram = chatMember("stream3-connect", "usr-bram", "Bram Jansen")
        val (activity, _) = start.launch()
        val chatClient = VallelixApplication.getAppComponent().chatClient
        compose.waitUntil(30_000) { chatClient.getCurrentUser() != null }
        assertEquals("Anna de Vries", chatClient.getCurrentUser()?.name)

        val channel = bram.createChannel("messaging", "", listOf("usr-anna"), emptyMap()).execute().getOrThrow()
        bram.channel(channel.cid).sendMessage(Message(text = "Dock 4 is free")).execute().getOrThrow()
        bram.channel(channel.cid).sendMessage(Message(text = "Dock 5 too")).execute().getOrThrow()
        // The badge counts the channels with unread messages; it follows the tab's label and the label's description.
        val badge = { start.texts(activity.window.decorView).let { it.getOrNull(it.indexOf("Chat") + 2) } }
        runCatching { compose.waitUntil(30_000) { badge() == "1" } }
        assertEquals(start.texts(activity.window.decorView).toString(), "1", badge())
    }
}
