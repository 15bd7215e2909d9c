package com.vallelix.feature.stream.chat

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.vallelix.VallelixApplication
import com.vallelix.extensions.filterSome
import com.vallelix.feature.stream.chat.auth.StreamCredentials
import com.vallelix.start.AppStart
import io.getstream.chat.android.models.Message
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The main screen connects the user to the chat and syncs her account, and the chat tab's badge counts unread messages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StreamChatConnectTest : ChatScreenTest() {

    @Test
    fun mainScreenConnectsAndSyncsTheUserAndTheChatBadgeCountsUnreadMessages() {
        val bram = chatMember("stream3-connect", "usr-bram", "Bram Jansen")
        val (activity, _) = start.launch()
        val component = VallelixApplication.getAppComponent()
        val chatClient = component.chatClient
        // The chat service knew Anna by id only: connecting syncs her account, so her chat user gets her profile's name and picture.
        val profile = runBlocking { component.userRepository.getActiveUserFlow().filterSome().first() }
        runCatching { compose.waitUntil(30_000) { chatClient.getCurrentUser()?.name == profile.name.fullName } }
        assertEquals(profile.name.fullName to (profile.avatarUrlSmall ?: ""), chatClient.getCurrentUser()?.let { it.name to it.image })
        assertTrue(start.server.store.get("users", profile.eid)!!.has("_chatSynced"))

        val channel = bram.createChannel("messaging", "", listOf("usr-anna"), emptyMap()).execute().getOrThrow()
        bram.channel(channel.cid).sendMessage(Message(text = "Dock 4 is free")).execute().getOrThrow()
        bram.channel(channel.cid).sendMessage(Message(text = "Dock 5 too")).execute().getOrThrow()
        // The badge counts the channels with unread messages; it follows the tab's label and the label's description.
        val badge = { start.texts(activity.window.decorView).let { it.getOrNull(it.indexOf("Chat") + 2) } }
        runCatching { compose.waitUntil(30_000) { badge() == "1" } }
        assertEquals(start.texts(activity.window.decorView).toString(), "1", badge())
    }

    @Test
    fun aTokenStillValidForAnotherNetworkIsNotUsedForThisOne() {
        val component = VallelixApplication.getAppComponent()
        component.streamCredentialsRepository.saveCredentials(
            StreamCredentials("token-of-another-network", System.currentTimeMillis() + 3_600_000, "net-other")
        )
        start.launch()
        val networkEid = component.sharedStorageUtils.getNetworkEid()
        runCatching { compose.waitUntil(30_000) { component.streamCredentialsRepository.loadCredentials()?.networkId == networkEid } }
        assertEquals(networkEid, component.streamCredentialsRepository.loadCredentials()?.networkId)
    }
}
