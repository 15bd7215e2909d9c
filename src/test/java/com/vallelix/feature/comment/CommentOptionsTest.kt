package com.vallelix.feature.comment

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.vallelix.feature.update.UpdateScreens.openUpdate
import com.vallelix.feature.update.UpdateScreens.tapNear
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.api.StandInStore

/** The user's own comment offers Delete in its options menu; confirmed, the server deletes it, the list drops it and the count goes down. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class CommentOptionsTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun ownCommentIsDeletedFromItsOptions() {
        start.launch()
        val store = start.server.store
        val comment = store.create("messages", JsonObject().apply {
            addProperty("messageType", "comment"); addProperty("parent", "msg-update-1")
            addProperty("body", "Typo in here"); addProperty("created", StandInStore.now())
            add("author", JsonObject().apply { addProperty("EID", store.userEid); add("name", store.get("users", store.userEid)!!.get("fullName")) })
            add("endUserMetadata", JsonObject().apply { add("permissions", JsonArray().apply { add("like"); add("edit"); add("delete") }) })
        })
        // The update counts it, as the server does for a comment posted to it.
        store.merge(store.get("messages", "msg-update-1")!!, JsonObject().apply { addProperty("numComments", 3) })
        compose.openUpdate()
        compose.waitUntil(30_000) { listOf("Typo in here", "3 comments").all { compose.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() } }

        // The options button (an icon) sits in the comment's header, above its text.
        val iconButton = hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        compose.tapNear("Typo in here", iconButton, above = true)
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Delete this post?").assertExists()
        // The dialog's confirm button is the last "Delete" on screen (after the menu's).
        compose.onAllNodesWithText("Delete").let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        compose.waitUntil(30_000) { store.get("messages", comment.get("EID").asString) == null }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Typo in here")).fetchSemanticsNodes().isEmpty() }
        // The count goes down again.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("2 comments")).fetchSemanticsNodes().isNotEmpty() }
    }
}
