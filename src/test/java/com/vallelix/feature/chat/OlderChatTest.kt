/*
 * Turns Stream chat off by writing an edited copy of the server seed to a temp file and pointing
 * the seed property at it before launch. The flow is: chat tab, conversation list, a thread
 * activity started from the main activity's next intent, text input and send. Finally it checks
 * the chat id and body of the last stored chat message.
 */
package com.vallelix.feature.chat

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.vallelix.feature.conversations.thread.ConversationThreadActivity
import com.vallelix.start.AppStart
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.api.StandInApiServer

/**
 * On a network whose Stream chat is off, the chat tab lists the older chat's
 * conversations; one opens in its thread, and a message written there is kept by the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class OlderChatTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() {
        start.server.stop()
        // Cleared so later tests in the same JVM don't pick up this temp seed.
        System.clearProperty(SEED_PROPERTY)
    }

    @Test
    fun conversationFromTheChatTabTakesANewMessage() {
        val seed = StandInApiServer.loadSeed().apply {
            getAsJsonArray("networks")[0].asJsonObject.getAsJsonObject("features").addProperty("stream_chat", false)
        }
        // deleteOnExit removes the temp file only when the JVM ends, not when this test finishes.
        val seedFile = File.createTempFile("seed-stream-chat-off", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        // Set before launch so the launched app sees the edited seed.
        System.setProperty(SEED_PROPERTY, seedFile.path)
        val (main, _) = start.launch()

        compose.onNode(hasText("Chat") and hasClickAction()).performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Shift swaps")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Chloé Martin").assertExists()
        compose.onNodeWithText("Shift swaps").performClick()

        // The click only records the started intent on the main activity, and Robolectric does not
        // start it. The thread activity is therefore built from that recorded intent.
        Robolectric.buildActivity(ConversationThreadActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("I can, if you take my Tuesday late shift.")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction() and hasText("Write a message")).performTextInput("See you on Saturday")
        compose.onNodeWithContentDescription("Send message").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("See you on Saturday")).fetchSemanticsNodes().isNotEmpty() }
        // last() relies on the sent message being the newest entry in the collection.
        val sent = start.server.store.collection("chatMessages").last()
        assertEquals("chat-shift-swap" to "See you on Saturday", sent.get("_chat").asString to sent.get("body").asString)
    }

    private companion object {
        const val SEED_PROPERTY = "standin.api.seed"
    }
}
