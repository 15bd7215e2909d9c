package com.vallelix.feature.stream.chat

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.vallelix.start.AppStart
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.token.TokenProvider
import io.getstream.chat.android.models.User
import org.junit.After
import org.junit.Rule
import org.robolectric.RuntimeEnvironment

/**
 * Another member of the chat writing from a client of its own, on the chat service of [apiKey] (which the
 * app is set to use). Build it before the app starts: the chat screens use the client built last.
 */
internal fun chatMember(apiKey: String, id: String, name: String): ChatClient {
    System.setProperty(StreamApiKeyProvider.API_KEY_PROPERTY, apiKey)
    return ChatClient.Builder(apiKey, RuntimeEnvironment.getApplication()).build().apply {
        connectUser(User(id = id, name = name), object : TokenProvider {
            override fun loadToken() = "$id-token"
        }).execute().getOrThrow()
        // The chat service knows the member's name as the app's backend synced it.
        partialUpdateUser(id, mapOf("name" to name)).execute().getOrThrow()
    }
}

/** What the chat screens' tests share: the compose rule, the app's start against the stand-ins, and waiting for a text. */
abstract class ChatScreenTest {

    @get:Rule val compose = createEmptyComposeRule()
    val start = AppStart()

    @After fun stop() {
        start.server.stop()
        System.clearProperty(StreamApiKeyProvider.API_KEY_PROPERTY)
    }

    fun await(text: String) = compose.waitUntil(30_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
}
