package com.vallelix.feature.event

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.vallelix.feature.groupselection.GroupSelectionActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Steps the post tests (events, polls, updates, news) share, each as a person takes it on the screen. */
object PostScreens {

    /** Opens the post titled [title] from the main screen's feed; its details show [shown]. */
    fun ComposeTestRule.openFromFeed(title: String, shown: String) {
        onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText(title))
        onNodeWithText(title).performSemanticsAction(SemanticsActions.OnClick)
        waitUntil(30_000) { onAllNodes(hasText(shown)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Opens the composer the main screen's compose menu offers as [option]. */
    fun ComposeTestRule.openComposer(option: String) {
        waitUntil(30_000) { onAllNodes(hasContentDescription("Add")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithContentDescription("Add").performClick()
        waitUntil(30_000) { onAllNodes(hasText(option)).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText(option).performClick()
        waitForIdle()
    }

    /** Taps the composer's recipients (showing [shown]) and picks [group] in the group picker it opens from [main]. */
    fun ComposeTestRule.chooseGroup(main: Activity, group: String, shown: String = "Select audience") {
        onNodeWithText(shown).performClick()
        waitForIdle()
        val started = shadowOf(main).nextStartedActivityForResult
        val controller = Robolectric.buildActivity(GroupSelectionActivity::class.java, started.intent).setup()
        val picker = controller.get()
        waitUntil(30_000) { onAllNodes(hasText(group)).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText(group).performClick()
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The picker closes with its choice, so only the composer shows the group afterwards.
        controller.pause().stop().destroy()
        waitForIdle()
    }
}
