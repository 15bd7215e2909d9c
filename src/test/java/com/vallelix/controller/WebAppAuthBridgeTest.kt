/*
 * Builds the web app bridge from the API base URL, an error callback that collects into a list,
 * and shared storage, then changes its current URL. A page under the API base URL gets a JSON
 * session whose tokens match storage. A foreign host gets null and exactly one security error that
 * names the host.
 */
package com.vallelix.controller

import com.vallelix.VallelixApplication
import com.vallelix.controller.web_app.VallelixNativeAppAuthBridge
import com.vallelix.module.data.model.error.LocalError
import com.vallelix.start.AppStart
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The web app bridge hands the session to a page on the API's host and refuses another host. */
@RunWith(RobolectricTestRunner::class)
class WebAppAuthBridgeTest {

    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun sessionOnlyForTheApiHost() {
        start.launch()
        val component = VallelixApplication.getAppComponent()
        val errors = mutableListOf<Exception>()
        val bridge = VallelixNativeAppAuthBridge(
            RuntimeEnvironment.getApplication(), component.environment.apiBaseUrl, { errors += it }, component.sharedStorageUtils
        )

        // setCurrentUrl must come before getSessionJSON, since the answer depends on the host set
        // last.
        bridge.setCurrentUrl(component.environment.apiBaseUrl + "webapps/page")
        val session = JSONObject(bridge.getSessionJSON())
        assertEquals(component.sharedStorageUtils.getValidAccessToken(), session.getString("accessToken"))
        assertEquals(component.sharedStorageUtils.getValidRefreshToken(), session.getString("refreshToken"))

        bridge.setCurrentUrl("https://elsewhere.example.org/page")
        assertNull(bridge.getSessionJSON())
        // single() shows that the allowed request reported nothing and the refused one reported
        // once.
        assertEquals(LocalError.Code.SECURITY, (errors.single() as LocalError).code)
        assertEquals("The website elsewhere.example.org may not use your sign-in", errors.single().message)
    }
}
