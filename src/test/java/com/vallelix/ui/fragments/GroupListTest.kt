package com.vallelix.ui.fragments

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonPrimitive
import com.vallelix.feature.main.MainViewModel
import com.vallelix.feature.moremenu.navigation.MoreMenuNavigationActivity
import com.vallelix.feature.profile.user.ProfileScreens.clickText
import com.vallelix.feature.profile.user.ProfileScreens.item
import com.vallelix.feature.profile.user.ProfileScreens.launchWithSeed
import com.vallelix.feature.profile.user.ProfileScreens.waitForText
import com.vallelix.feature.search.SearchActivity
import com.vallelix.legacy.ComposeWrapperActivity
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import nl.vallelix.g4sforyou.R

/**
 * The group lists ([TabbedGroupListFragment]) that the menu's Groups entry and the
 * network's organization link open: the lists by type, their group search, and a chosen group opens its profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class GroupListTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun menuGroupsListMyAndAllBasicGroupsAndOpenOne() {
        val host = openGroupsFromMenu()
        // A page updates when it is shown: go to the second tab.
        host.findViewById<TabLayout>(R.id.groups_tab_layout)!!.getTabAt(1)!!.view.performClick()
        compose.waitForText("Cycling club")
        val texts = start.texts(host.window.decorView)
        // My groups: the user's basic groups (not the network-wide one); All groups: the network's basic groups.
        assertEquals(listOf("My groups", "All groups", "Warehouse", "Cycling club", "Safety officers", "Warehouse"),
            texts.filter { it in listOf("My groups", "All groups", "Warehouse", "Cycling club", "Safety officers") })
        assertFalse("Everyone at Harbour Works" in texts)

        // The list's search option searches the network's groups by name.
        val lists = host.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single()
        lists.onOptionsItemSelected(RoboMenuItem(R.id.action_search))
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        compose.onNode(hasSetTextAction()).performTextInput("hr")
        compose.waitForText("HR")
        compose.onNodeWithText("HR").performClick()
        assertEquals(ComposeWrapperActivity::class.java.name, shadowOf(search).nextStartedActivity.component?.className)

        compose.onNodeWithText("Cycling club").performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(ComposeWrapperActivity::class.java.name, opened.component?.className)
        Robolectric.buildActivity(ComposeWrapperActivity::class.java, opened).setup()
        compose.waitForText("Join group")
    }

    /** A group opened from the list opens in the legacy host, and a member tapped in its members tab opens their profile. */
    @Test
    fun aMemberOfAGroupFromTheListOpensTheirProfile() {
        val host = openGroupsFromMenu()
        compose.clickText("Warehouse")
        val group = Robolectric.buildActivity(ComposeWrapperActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        compose.clickText("Members")
        compose.clickText("Dev Patel")
        compose.waitUntil(30_000) { shadowOf(group).peekNextStartedActivity() != null }
        Robolectric.buildActivity(ComposeWrapperActivity::class.java, shadowOf(group).nextStartedActivity).setup()
        compose.waitForText("dev.patel@harbour-works.example.test")
    }

    /** Menu -> Groups, for a network without a menu of its own (the app's menu has Groups) whose user may see all groups. */
    private fun openGroupsFromMenu(): MoreMenuNavigationActivity {
        val main = start.launchWithSeed {
            val network = getAsJsonArray("networks")[0].asJsonObject
            network.getAsJsonObject("features").addProperty("custom_menu", false)
            network.getAsJsonObject("endUserMetaData").getAsJsonArray("permissions").add("access_network_groups")
        }
        compose.clickText("More")
        compose.clickText("Groups")
        compose.waitUntil(30_000) { shadowOf(main).peekNextStartedActivity() != null }
        val host = Robolectric.buildActivity(MoreMenuNavigationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        compose.waitForText("Warehouse")
        return host
    }

    @Test
    fun organizationLinkListsTheUsersBusinessUnitsInOneTab() {
        // A user without access to the network's groups gets one tab: their business units.
        val main = start.launchWithSeed {
            item("groups", "grp-hr").getAsJsonObject("_relations").getAsJsonArray("users").add(JsonPrimitive("usr-anna"))
        }
        val baseUrl = start.server.store.get("networks", "net-harbour")!!.get("baseUrl").asString.trimEnd('/')
        ViewModelProvider(main as ComponentActivity)[MainViewModel::class.java].handleNavigationFromUrl("$baseUrl/organization")
        compose.waitUntil(30_000) { shadowOf(main).peekNextStartedActivity() != null }
        val host = Robolectric.buildActivity(MoreMenuNavigationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        compose.waitForText("HR")
        val texts = start.texts(host.window.decorView)
        assertEquals(listOf("HR"), texts.filter { it in listOf("HR", "Warehouse", "My Business unit", "My Department") })
    }
}
