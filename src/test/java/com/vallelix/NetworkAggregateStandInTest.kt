/*
 * Runs the app's network repository and user service against an API server started for each test,
 * pointing the app at it through a system property. A session obtained from that server is saved
 * before any call is made. The test then checks the returned aggregate and user, and checks that
 * the active network, the active profile user and the last network base URL were kept locally.
 */
package com.vallelix

import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.api.StandInApiServer

/** The app loads the network aggregate and the active user from the stand-in API and keeps them locally. */
@RunWith(RobolectricTestRunner::class)
class NetworkAggregateStandInTest {

    private lateinit var server: StandInApiServer

    @Before
    fun startServer() {
        server = StandInApiServer.start()
        // The property is set here and cleared after each test, so every run points at its own
        // server's base URL.
        System.setProperty(Environment.API_BASE_URL_PROPERTY, server.baseUrl)
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(Environment.API_BASE_URL_PROPERTY)
    }

    @Test
    fun loadsNetworkAggregateAndActiveUser() = runBlocking {
        val session = server.signIn()
        // The session has to be in shared storage before the repository and user service calls
        // below.
        SharedStorageUtils(RuntimeEnvironment.getApplication()).saveSession(
            session.networkEid, session.accountId, session.accessToken, session.accessTokenExpiry,
            session.refreshToken, session.refreshTokenExpiry
        )
        val component = VallelixApplication.getAppComponent()

        val aggregate = component.networkRepositoryCo.getNetworkAggregate(session.networkEid, "Europe/Amsterdam")
        val activeUser = component.userService.getUserCo(session.networkEid, session.userEid)

        assertEquals(listOf("grp-all", "grp-warehouse"), aggregate.myGroups.map { it.eid })
        assertEquals(session.accountId, aggregate.userAccountId)
        // The active network is read only after getNetworkAggregate, because the test expects that
        // call to have stored it.
        val network = component.networkRepositoryCo.getActiveNetwork()!!
        assertEquals("Harbour Works", network.name)
        assertEquals("#1E6FD9", network.theme.properties?.mainColors?.primary)
        assertEquals(true, network.features?.isStreamChatEnabled)
        assertEquals(3, network.endUserMetaData.numUnreadAlertsCoalesced)
        assertEquals(activeUser, component.dbHandler.getActiveProfileUser())
        assertEquals("Anna de Vries", activeUser.fullName)
        assertEquals(network.baseUrl, component.sharedStorageUtils.getLastNetworkBaseUrl())
    }
}
