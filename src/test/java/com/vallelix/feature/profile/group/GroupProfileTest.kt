package com.vallelix.feature.profile.group

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.vallelix.feature.main.MainViewModel
import com.vallelix.feature.profile.user.ProfileScreens.waitForText
import com.vallelix.start.AppStart
import com.vallelix.ui.navigation.NavigateToGroup
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A public group's profile, opened from the start as the chat and menu screens open
 * it (through the main view model), joins the group with its header's button and leaves it again
 * from its options after the confirmation; the server keeps both.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class GroupProfileTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun joiningAndLeavingAGroupAreStored() {
        val (activity, _) = start.launch()
        ViewModelProvider(activity as ComponentActivity)[MainViewModel::class.java]
            .handleStreamChatNavigation(NavigateToGroup("grp-cycling", isGroupProfileRedesignEnabled = true))
        compose.waitForText("Join group")
        compose.onAllNodesWithText("Join group")[0].performClick()
        compose.waitUntil(30_000) { "usr-anna" in members() }
        // A member gets the group's options.
        compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("Profile options").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Profile options").performClick()
        compose.waitForText("Leave public group")
        compose.onNodeWithText("Leave public group").performClick()
        compose.waitForText("Leave")
        compose.onNodeWithText("Leave").performClick()
        compose.waitUntil(30_000) { "usr-anna" !in members() }
        compose.waitForText("Join group")
    }

    private fun members(): List<String> =
        start.server.store.relation(start.server.store.get("groups", "grp-cycling")!!, "users").map { it.get("EID").asString }
}
