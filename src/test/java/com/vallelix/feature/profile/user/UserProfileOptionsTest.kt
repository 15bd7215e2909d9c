/*
 * Runs the app under Robolectric against the server that AppStart starts, and checks each step in
 * that server's store rather than only on screen. The seed is first edited so that a poll message
 * gets an author object. That author's profile is then opened from the feed, blocked through the
 * options menu and its confirm dialog, and the test waits for the block relation to be stored.
 * Next the signed-in profile is opened, a generated PNG is fed through both results the avatar
 * flow asks for, and the avatar is removed again. The steps must run in this order, since each
 * screen is reached from the one before.
 */
package com.vallelix.feature.profile.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import com.google.gson.JsonObject
import com.vallelix.feature.profile.user.ProfileScreens.item
import com.vallelix.feature.profile.user.ProfileScreens.launchWithSeed
import com.vallelix.feature.profile.user.ProfileScreens.openOwnProfile
import com.vallelix.feature.profile.user.ProfileScreens.waitForText
import com.vallelix.start.AppStart
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Another user (the author of a poll in the feed) is blocked from their profile's
 * options after the confirmation; the signed-in user picks a new avatar (photo picker, cropper) and
 * then resets it. The server keeps each.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class UserProfileOptionsTest {

    /**
     * The rule is created empty because AppStart launches the activities itself; the rule only
     * finds nodes and waits.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Its server holds the store that anna() and blockedBy() read, so the waits below check what
     * the app sent to it.
     */
    private val start = AppStart()

    /**
     * Runs after the test whether it passed or failed.
     */
    @After fun stop() = start.server.stop()

    @Test
    fun blockingAnotherUserAndResettingTheOwnAvatarAreStored() {
        // launchWithSeed points the server at the changed seed only while launch() runs. item()
        // throws unless exactly one message has the EID msg-poll-1, so a seed with none or with
        // two fails the test here.
        val main = start.launchWithSeed {
            item("messages", "msg-poll-1").add("author", JsonObject().apply { addProperty("EID", "usr-bram"); addProperty("name", "Bram Jansen") })
        }
        // Index 0 is tapped, so the step still works if the author's name shows on more than one
        // node.
        compose.waitForText("Bram Jansen")
        compose.onAllNodesWithText("Bram Jansen")[0].performSemanticsAction(SemanticsActions.OnClick)
        // The job title appearing means the other user's profile has loaded and its options button
        // can be used.
        compose.waitForText("Warehouse manager")
        compose.onNodeWithContentDescription("Profile options").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForText("Block user")
        compose.onNodeWithText("Block user").performSemanticsAction(SemanticsActions.OnClick)
        // hasText matches whole texts by default, so only the dialog's button, reading exactly
        // Block, ends this wait, and the Block user item does not.
        compose.waitForText("Block")
        compose.onNodeWithText("Block").performSemanticsAction(SemanticsActions.OnClick)
        // The block is checked where it is stored: blockedBy reads the block relation on
        // usr-bram's record and must list usr-anna, the signed-in user.
        compose.waitUntil(30_000) { blockedBy("usr-bram").contains("usr-anna") }
        compose.onNodeWithContentDescription("Back").performSemanticsAction(SemanticsActions.OnClick)
        // The job title vanishing shows the other profile has closed, so the avatar tapped next is
        // the main screen's own.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Warehouse manager").fetchSemanticsNodes().isEmpty() }

        compose.openOwnProfile(shown = "Communications lead")
        // A 64 by 64 ARGB bitmap, compressed to PNG at quality 100, gives the picker and cropper a
        // real file to hand back. Its temp name, avatar plus digits plus .png, is matched later
        // against the stored URL.
        val picture = File.createTempFile("avatar", ".png").apply {
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        compose.onAllNodesWithContentDescription("avatar")[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForText("Library")
        compose.onNodeWithText("Library").performSemanticsAction(SemanticsActions.OnClick)
        // The photo picker, then the cropper, each hand back the picture.
        repeat(2) {
            // Each poll idles the main looper so that the app's posted work runs, until the
            // activity has started another one for a result; peek leaves that request queued.
            compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(); shadowOf(main).peekNextStartedActivityForResult() != null }
            // nextStartedActivityForResult takes the pending request off the queue, so the second
            // round answers the next one. The reply is RESULT_OK, with the PNG's file URI as its
            // data.
            shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        }
        // A missing avatarThumbnailUrl gives null through the ?. chain and the wait keeps polling;
        // it passes once the URL ends with the temp file's name.
        compose.waitUntil(30_000) { anna().get("avatarThumbnailUrl")?.asString?.endsWith(picture.name) == true }

        compose.onAllNodesWithContentDescription("avatar")[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForText("Remove")
        compose.onNodeWithText("Remove").performSemanticsAction(SemanticsActions.OnClick)
        // The reset counts as stored only when the avatarThumbnailUrl key has gone from the
        // record.
        compose.waitUntil(30_000) { !anna().has("avatarThumbnailUrl") }
    }

    /**
     * The !! throws if the store has no usr-anna record, which fails the surrounding wait at once
     * instead of letting it time out.
     */
    private fun anna() = start.server.store.get("users", "usr-anna")!!

    /**
     * Reads the block relation on the given user's record and maps each linked record to its EID.
     * The list therefore holds the users who blocked that user.
     */
    private fun blockedBy(userEid: String): List<String> =
        start.server.store.relation(start.server.store.get("users", userEid)!!, "block").map { it.get("EID").asString }
}
