/*
 * Launches the app with its unchanged seed, opens the signed-in profile and checks its header, its
 * details page and the bio editor. Each step waits for a text, because loads finish on the main
 * looper. The bio is checked twice, first in the server's store and then on the profile.
 */
package com.vallelix.feature.profile.user

import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import com.vallelix.feature.profile.user.ProfileScreens.openOwnProfile
import com.vallelix.feature.profile.user.ProfileScreens.waitForText
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The signed-in user opens their profile from the main screen, sees its header and
 * details, and adds a bio, which the server keeps and the profile then shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class UserProfileTest {

    /**
     * The rule is empty because AppStart launches the activity; the rule only queries and waits.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    /**
     * Runs after the test, pass or fail.
     */
    @After fun stop() = start.server.stop()

    @Test
    fun ownProfileShowsDetailsAndKeepsANewBio() {
        start.launch()
        // openOwnProfile waits for the main screen's avatar, taps the first one, and waits for
        // this job title.
        compose.openOwnProfile(shown = "Communications lead")
        // Substring matching finds the name inside a longer header text, and onFirst keeps the
        // check working when the name shows on several nodes.
        compose.onAllNodesWithText("Anna de Vries", substring = true).onFirst().assertExists()

        compose.waitForText("See more")
        compose.onNodeWithText("See more").performSemanticsAction(SemanticsActions.OnClick)
        // The phone number shows only once See more has opened the details page, so this wait also
        // confirms the page opened.
        compose.waitForText("+31 6 1234 5678")
        compose.onNodeWithText("anna.devries@harbour-works.example.test").assertExists()
        compose.onNodeWithText("Kade 1, Rotterdam").assertExists()
        // The Add bio wait that follows confirms the profile is shown again after Back.
        compose.onNodeWithContentDescription("Back").performSemanticsAction(SemanticsActions.OnClick)

        compose.waitForText("Add bio")
        compose.onNodeWithText("Add bio").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForText("Add a short bio")
        // onNode fails unless the dialog's field is the only node with a set-text action.
        compose.onNode(hasSetTextAction()).performTextInput("I write the safety newsletter.")
        compose.onNodeWithText("Save").performSemanticsAction(SemanticsActions.OnClick)
        // A missing user or bio yields null, so the wait polls until the stored bio equals the
        // typed text.
        compose.waitUntil(30_000) { start.server.store.get("users", "usr-anna")?.get("bio")?.asString == "I write the safety newsletter." }
        compose.waitForText("I write the safety newsletter.")
    }
}
