/*
 * Checks that colleagues known only to the app's backend are shown by name on each chat screen
 * that meets them. A direct chat is started from the Add button, and two members are added to an
 * existing group. After each step the test reads the window's texts, requiring the names and
 * rejecting any text that contains a usr- EID.
 */
package com.vallelix.feature.stream.chat

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Colleagues who never used the chat: a new chat with one, and two added to a group, show under their names. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class NewChatUsersTest : ChatScreenTest() {

    @Test
    fun newChatAndAddedMembersShowTheNamesOfColleaguesNewToTheChat() {
        chatMember("stream3-new-users", "usr-anna", "Anna de Vries")
        val bram = chatMember("stream3-new-users", "usr-bram", "Bram Jansen")
        // The group exists before launch with the two connected users. The colleagues picked later
        // are never connected to the chat service by this test.
        bram.createChannel("messaging", "night-shift", listOf("usr-anna"), mapOf("name" to "Night shift")).execute().getOrThrow()
        val (activity, _) = start.launch()
        compose.onNode(hasText("Chat") and hasClickAction()).performClick()
        await("Night shift")

        // The chat service doesn't know Eva: the app has her synced and then starts the chat.
        compose.onNode(hasContentDescription("Add") and hasClickAction()).performClick()
        await("Eva Kowalska")
        compose.onNode(hasText("Eva Kowalska") and hasClickAction()).performClick()
        // Send a message appearing marks the new chat's screen as open.
        await("Send a message")
        // Reading the decor view's texts covers the whole window, so an EID shown anywhere fails
        // the check.
        val thread = start.texts(activity.window.decorView)
        // none tests every text for usr-eva as a substring, so the raw id also fails when it is
        // part of a longer line.
        assertTrue(thread.toString(), "Eva Kowalska" in thread && thread.none { "usr-eva" in it })
        compose.onNode(hasContentDescription("Back") and hasClickAction()).performClick()
        // After Back, the list must name the new chat by the colleague's name as well.
        await("Night shift")
        // The list is read again after Back so the new chat's row is checked on its own screen.
        val list = start.texts(activity.window.decorView)
        assertTrue(list.toString(), "Eva Kowalska" in list && list.none { "usr-eva" in it })

        // Chloé and Dev are new to the chat too: they are synced and then added to the group.
        compose.onNodeWithText("Night shift").performTouchInput { longClick() }
        compose.onNode(hasText("View info") and hasClickAction()).performClick()
        await("Add members")
        compose.onNode(hasText("Add members") and hasClickAction()).performClick()
        await("Dev Patel")
        // Both colleagues are picked before confirming, so one confirm adds two members.
        compose.onNode(hasText("Chloé Martin") and hasClickAction()).performClick()
        compose.onNode(hasText("Dev Patel") and hasClickAction()).performClick()
        val done = hasContentDescription("New group chat") and hasClickAction()
        compose.waitUntil(30_000) { compose.onAllNodes(done).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(done).performClick()
        // 4 members is the two from creation plus the two added.
        await("4 members")
        val members = start.texts(activity.window.decorView)
        // Searching for usr- catches any EID left on the info screen, not only the two just added.
        assertTrue(members.toString(), members.containsAll(listOf("Chloé Martin", "Dev Patel")) && members.none { "usr-" in it })
    }
}
