/*
 * Adds 25 users to the warehouse group's members before launch, then asks the activity's
 * MainViewModel to open the group profile, switches to the Members tab and scrolls until a second
 * page of members has to load before the last member by name can be tapped. The seed block edits
 * the JSON the server starts from, so it must add both each user record and that user's id in the
 * group's member relation. Each test gets its own server through AppStart, and stop ends it
 * afterwards.
 */
package com.vallelix.feature.userlist

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.vallelix.feature.main.MainViewModel
import com.vallelix.feature.profile.user.ProfileScreens.item
import com.vallelix.feature.profile.user.ProfileScreens.launchWithSeed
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
 * A group's members tab in its profile pages its members (20 a page, by name) as the
 * list is scrolled, and a member's row opens their profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class GroupMembersListTest {

    /**
     * An empty compose rule starts no activity of its own; it finds the compose content of
     * activities that AppStart builds through Robolectric.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    /**
     * server is only assigned inside launch, so this relies on the test having launched the app.
     */
    @After fun stop() = start.server.stop()

    @Test
    fun membersTabPagesAndOpensAMember() {
        // 25 more members: the warehouse has 28, so "Dev Patel", last by name, is on the second page.
        val activity = start.launchWithSeed {
            // The group's _relations.users array holds member ids, so adding to it at the end of
            // each iteration is what makes each new user a member.
            val members = item("groups", "grp-warehouse").getAsJsonObject("_relations").getAsJsonArray("users")
            (1..25).forEach { n ->
                getAsJsonArray("users").add(JsonObject().apply {
                    // %02d pads the number so text order matches numeric order: "Crew Member 09"
                    // sorts before "Crew Member 10", whereas unpadded "10" would sort before "9".
                    addProperty("EID", "usr-crew-$n"); addProperty("type", "user"); addProperty("fullName", "Crew Member %02d".format(n))
                    add("name", JsonObject().apply { addProperty("first", "Crew"); addProperty("last", "Member %02d".format(n)) })
                })
                members.add("usr-crew-$n")
            }
        }
        // ViewModelProvider keyed on the activity returns the same MainViewModel the activity
        // uses, so handing it the navigation event opens the group as an in-app link would.
        ViewModelProvider(activity as ComponentActivity)[MainViewModel::class.java]
            .handleStreamChatNavigation(NavigateToGroup("grp-warehouse", isGroupProfileRedesignEnabled = true))
        compose.waitForText("Members")
        // Clicking waits for the tab's text first, because onNodeWithText fails unless exactly one
        // node matches.
        compose.onNodeWithText("Members").performClick()
        // The first added member by name shows once the first page has loaded.
        compose.waitForText("Crew Member 01")
        // Scrolling to the first page's end loads the second one.
        val list = hasScrollToNodeAction() and hasAnyDescendant(hasText("Crew Member 01") or hasText("Crew Member 18"))
        // performScrollToNode throws while the target row is not in the list, so runCatching turns
        // each miss into a retry until the 30,000 ms run out; reaching row 18 brings the first
        // page's end into view.
        compose.waitUntil(30_000) { runCatching { compose.onNode(list).performScrollToNode(hasText("Crew Member 18")) }.isSuccess }
        // The last member by name sits on the second page, so this succeeds only after that page
        // has loaded and been added to the list.
        compose.waitUntil(30_000) { runCatching { compose.onNode(list).performScrollToNode(hasText("Dev Patel")) }.isSuccess }
        compose.onNodeWithText("Dev Patel").performClick()
        // Their email address showing means the member's profile opened.
        compose.waitForText("dev.patel@harbour-works.example.test")
    }
}
