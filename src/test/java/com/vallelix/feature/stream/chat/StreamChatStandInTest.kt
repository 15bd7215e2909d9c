package com.vallelix.feature.stream.chat

import com.vallelix.Environment
import com.vallelix.VallelixApplication
import com.vallelix.feature.stream.chat.usecase.StreamCreateChannelWithMembersUseCase_Factory
import com.vallelix.util.SharedStorageUtils
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.token.TokenProvider
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.api.StandInApiServer

/** The chat badge counts a channel the app created once another member writes to it. */
@RunWith(RobolectricTestRunner::class)
class StreamChatStandInTest {

    private lateinit var server: StandInApiServer

    @Before
    fun startServer() {
        server = StandInApiServer.start()
        System.setProperty(Environment.API_BASE_URL_PROPERTY, server.baseUrl)
        System.setProperty(StreamApiKeyProvider.API_KEY_PROPERTY, API_KEY)
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(Environment.API_BASE_URL_PROPERTY)
        System.clearProperty(StreamApiKeyProvider.API_KEY_PROPERTY)
    }

    @Test
    fun messageFromOtherMemberShowsInBadgeCount() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val session = server.signIn()
        SharedStorageUtils(app).saveSession(
            session.networkEid, session.accountId, session.accessToken, session.accessTokenExpiry,
            session.refreshToken, session.refreshTokenExpiry
        )
        val component = VallelixApplication.getAppComponent()
        component.networkRepositoryCo.getNetworkAggregate(session.networkEid, "Europe/Amsterdam")

        val connection = component.streamConnectUserUseCase.execute().first()
        assertEquals(session.userEid, connection.connectionData?.user?.id)
        val channel = StreamCreateChannelWithMembersUseCase_Factory
            .newInstance(component.userRepository, component.streamChannelManager)
            .execute(listOf(OTHER_USER_EID), isGroupChat = false)
            .getOrThrow()

        // The other member writes from its own client.
        val otherClient = ChatClient.Builder(API_KEY, app).build()
        otherClient.connectUser(User(id = OTHER_USER_EID), object : TokenProvider {
            override fun loadToken() = "other-user-token"
        }).await().getOrThrow()
        otherClient.channel(channel.cid).sendMessage(Message(text = "Hello Anna")).await().getOrThrow()

        assertEquals(1, component.streamChatBadgeCountUseCase.execute().first())
    }

    private companion object {
        const val API_KEY = "chattest-key"
        const val OTHER_USER_EID = "usr-bram"
    }
}
