/*
 * Opens the people screen from the app's own menu, checks its list against the seeded names and
 * follows one name to a profile. Robolectric does not run activities that another activity starts,
 * so each started intent is taken from the starter's shadow and built with
 * Robolectric.buildActivity before its screen is awaited.
 */
package com.vallelix.feature.people

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.vallelix.feature.profile.user.ProfileScreens.clickText
import com.vallelix.feature.profile.user.ProfileScreens.launchWithSeed
import com.vallelix.feature.profile.user.ProfileScreens.waitForText
import com.vallelix.legacy.ComposeWrapperActivity
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The people screen (the menu's People) lists the network's people by name; tapping one opens their profile. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PeopleActivityTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun networkPeopleOpenTheirProfile() {
        // The app's menu (the network has none of its own) has People.
        val main = start.launchWithSeed { getAsJsonArray("networks")[0].asJsonObject.getAsJsonObject("features").addProperty("custom_menu", false) }
        compose.clickText("More")
        compose.clickText("People")
        compose.waitUntil(30_000) { shadowOf(main).peekNextStartedActivity() != null }
        // The intent is consumed here, so later peeks on main see only newer starts.
        val people = Robolectric.buildActivity(PeopleActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        compose.waitForText("Harbour Assistant")
        val names = listOf("Anna de Vries", "Bram Jansen", "Chloé Martin", "Dev Patel", "Eva Kowalska", "Harbour Assistant")
        val texts = start.texts(people.window.decorView)
        // The filtered texts must equal the title followed by every name exactly once, in this
        // order.
        assertEquals(listOf("People") + names, texts.filter { it == "People" || it in names })
        compose.onNodeWithText("Eva Kowalska").performClick()
        // Read without waiting: the click has already started the profile by the time performClick
        // returns.
        val opened = shadowOf(people).nextStartedActivity
        assertEquals(ComposeWrapperActivity::class.java.name, opened.component?.className)
        Robolectric.buildActivity(ComposeWrapperActivity::class.java, opened).setup()
        // The profile is counted as open once it shows the person's e-mail address.
        compose.waitForText("eva.kowalska@harbour-works.example.test")
    }
}
