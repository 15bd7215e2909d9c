/*
 * Turns off the stream_chat feature so the app uses its older chat, adds 20 users whose names sort
 * last, and goes from the Chat tab to the add button. The picker is started for a result, so the
 * test builds SelectUsersActivity from the captured intent and later hands its result back to the
 * main activity with receiveResult. await, click and scrollTo all poll with waitUntil and idle the
 * main looper on each try, because loaded data is posted to the main thread. The final check is on
 * the ids, in the order chosen, that the started conversation intent carries.
 */
package com.vallelix.feature.userlist

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import com.google.gson.JsonObject
import com.vallelix.feature.profile.user.ProfileScreens.launchWithSeed
import com.vallelix.start.AppStart
import com.vallelix.ui.activities.SelectUsersActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The older chat's new-conversation button opens the user picker; scrolling to the
 * end of the first page (20 by name) loads the next one; people found by search stay selected across
 * searches, and the chosen ones start the conversation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SelectUsersTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun searchedUsersAreSelectedAndStartAConversation() {
        // 20 more people, last by name: "Zoe Crew 15" to "Zoe Crew 20" are on the second page.
        val main = start.launchWithSeed {
            // Only the first network's features are changed; the seed's other networks keep
            // theirs.
            getAsJsonArray("networks")[0].asJsonObject.getAsJsonObject("features").addProperty("stream_chat", false)
            (1..20).forEach { n ->
                getAsJsonArray("users").add(JsonObject().apply {
                    addProperty("EID", "usr-crew-$n"); addProperty("type", "user"); addProperty("fullName", "Zoe Crew %02d".format(n))
                    add("name", JsonObject().apply { addProperty("first", "Zoe"); addProperty("last", "Crew %02d".format(n)) })
                })
            }
        }
        // hasClickAction picks the clickable Chat entry when the same text also appears elsewhere.
        click(hasText("Chat") and hasClickAction())
        await(hasText("Shift swaps"))
        click(hasContentDescription("Add") and hasClickAction())
        // peek leaves the recorded intent in place, so the poll can repeat; the next line takes it
        // off the queue.
        compose.waitUntil(30_000) { shadowOf(main).peekNextStartedActivityForResult() != null }
        val started = shadowOf(main).nextStartedActivityForResult
        // Robolectric records started activities without launching them, so the picker is built
        // from the same intent to receive its extras.
        val picker = Robolectric.buildActivity(SelectUsersActivity::class.java, started.intent).setup().get()
        await(hasText("Bram Jansen"))
        // usr-crew-14 is on the first page, so reaching it brings that page's end into view; the
        // step after it can only succeed once the second page, holding 15 to 20, has loaded.
        scrollTo("usr-crew-14")
        scrollTo("usr-crew-20")
        await(hasSetTextAction())
        // performTextReplacement replaces the whole field rather than appending to it.
        compose.onNode(hasSetTextAction()).performTextReplacement("kow")
        await(hasText("Eva Kowalska"))
        // No added user left in the list means it now shows search results rather than the earlier
        // pages.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Zoe Crew", substring = true)).fetchSemanticsNodes().isEmpty() }
        click(hasText("Eva Kowalska") and hasClickAction())
        // A checked child under the chosen row's text confirms the selection.
        await(isOn() and hasParent(hasText("Eva Kowalska")))
        // The new query takes the first choice out of view; the final assertion shows it stays
        // selected.
        compose.onNode(hasSetTextAction()).performTextReplacement("bram")
        click(hasText("Bram Jansen") and hasClickAction())
        await(isOn() and hasParent(hasText("Bram Jansen")))
        click(hasText("Done") and hasClickAction())
        compose.waitUntil(30_000) { shadowOf(picker).resultIntent != null }
        // Passing the original request intent lets the main activity match the result to its
        // request.
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(); shadowOf(main).peekNextStartedActivity() != null }
        val thread = shadowOf(main).nextStartedActivity
        // Expected in the order the two people were selected.
        assertEquals(listOf("usr-eva", "usr-bram"), thread.getStringArrayListExtra("conversation_user_eids"))
    }

    /** Waits until [matcher] shows, letting the main thread run what the loads post to it meanwhile. */
    private fun await(matcher: SemanticsMatcher) =
        compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(); compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Clicks the first match once it shows, then waits for compose to settle.
     */
    private fun click(matcher: SemanticsMatcher) {
        await(matcher)
        // Taking [0] avoids the failure onNode gives when several nodes match.
        compose.onAllNodes(matcher)[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /** Scrolls the picker's list (the one showing the added people) to the user [eid] once the list holds them. */
    private fun scrollTo(eid: String) = compose.waitUntil(30_000) {
        ShadowLooper.idleMainLooper()
        // runCatching yields false while the list or the key is absent, so waitUntil keeps
        // retrying.
        runCatching { compose.onNode(hasScrollToKeyAction() and hasAnyDescendant(hasText("Zoe Crew", substring = true))).performScrollToKey(eid) }.isSuccess
    }
}
