package com.vallelix.feature.profile.user

import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import android.app.Activity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import com.google.gson.JsonObject
import com.vallelix.start.AppStart
import java.io.File
import org.robolectric.shadows.ShadowLooper
import standin.api.StandInApiServer

/** Steps the screen tests share (first written for the user profile tests). */
object ProfileScreens {

    /** Starts the app from its launcher, the stand-in's seed changed by [change] first (e.g. a user's pictures). */
    fun AppStart.launchWithSeed(change: JsonObject.() -> Unit): Activity {
        val seed = StandInApiServer.loadSeed().apply(change)
        val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        System.setProperty("standin.api.seed", file.path)
        try {
            return launch().first
        } finally {
            System.clearProperty("standin.api.seed")
        }
    }

    /** The seed's object [eid] of [collection]. */
    fun JsonObject.item(collection: String, eid: String): JsonObject =
        getAsJsonArray(collection).map { it.asJsonObject }.single { it.get("EID").asString == eid }

    /** Opens the signed-in user's profile with the main screen's avatar; it shows [shown]. */
    fun ComposeTestRule.openOwnProfile(shown: String) {
        waitUntil(30_000) { onAllNodesWithContentDescription("avatar").fetchSemanticsNodes().isNotEmpty() }
        onAllNodesWithContentDescription("avatar")[0].performSemanticsAction(SemanticsActions.OnClick)
        waitForText(shown)
    }

    /** Taps the first clickable node with [text] once one shows. */
    fun ComposeTestRule.clickText(text: String) {
        waitUntil(30_000) { onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        onAllNodes(hasText(text) and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
        waitForIdle()
    }

    /** Waits until [text] shows, letting the main thread run what the loads post to it meanwhile. */
    fun ComposeTestRule.waitForText(text: String) =
        waitUntil(30_000) { ShadowLooper.idleMainLooper(); onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
}
