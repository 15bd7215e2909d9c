/*
 * Replaces the own avatar and cover through the library picker and the cropper, then checks that
 * both are stored on the user and still show when the profile is reopened. NATIVE graphics mode
 * makes views draw real pixels, which shows() needs to find each picture's colour on the screen.
 * Results for the started activities are fed back through the main activity's shadow, because
 * Robolectric runs neither the picker nor the cropper.
 */
package com.vallelix.feature.profile.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.vallelix.feature.profile.user.ProfileScreens.clickText
import com.vallelix.feature.profile.user.ProfileScreens.openOwnProfile
import com.vallelix.start.AppStart
import java.io.File
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** A new avatar and a new cover, each picked from the library and cropped, still show when the own profile is opened again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ProfilePicturesTest {

    @get:Rule val compose = createEmptyComposeRule()
    private val start = AppStart()

    @After fun stop() = start.server.stop()

    @Test
    fun newAvatarAndCoverShowAfterTheProfileIsReopened() {
        val main = start.launch().first
        compose.openOwnProfile(shown = "Communications lead")
        compose.onAllNodesWithContentDescription("avatar")[0].performSemanticsAction(SemanticsActions.OnClick)
        pickFromLibrary(main, Color.BLUE)
        // The avatar counts as saved once the server's user has an avatarUrl.
        compose.waitUntil(30_000) { anna().has("avatarUrl") }
        // The cover fills the top of the profile.
        compose.onRoot().performTouchInput { click(Offset(centerX, 150.dp.toPx())) }
        pickFromLibrary(main, Color.GREEN)
        compose.waitUntil(30_000) { anna().has("headerBackgroundUrl") }

        compose.onNodeWithContentDescription("Back").performSemanticsAction(SemanticsActions.OnClick)
        // The profile has closed once no Back button is left.
        compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("Back").fetchSemanticsNodes().isEmpty() }
        compose.openOwnProfile(shown = "Communications lead")
        // The main looper is idled on each try so that loaded images reach the screen before the
        // pixels are counted.
        compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(); shows(main, Color.BLUE) && shows(main, Color.GREEN) }
    }

    /** Taps Library in the picture's menu; the photo picker, then the cropper, each hand back a picture of [color]. */
    private fun pickFromLibrary(main: Activity, color: Int) {
        // The picture is a 640×360 PNG filled with one colour; PNG is lossless, so its pixels keep
        // that exact colour.
        val picture = File.createTempFile("picture", ".png").apply {
            outputStream().use { Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        compose.clickText("Library")
        // There are two rounds: the photo picker first, then the cropper it leads to, each handed
        // the same file.
        repeat(2) {
            // Idling the looper lets the screen start the next activity for a result before the
            // test looks for it.
            compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(); shadowOf(main).peekNextStartedActivityForResult() != null }
            // The result is delivered to the request that started the activity, as the system
            // would return it.
            shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        }
    }

    /** Whether the screen shows a patch of [color]. */
    private fun shows(main: Activity, color: Int): Boolean {
        val root = main.window.decorView
        // The whole window is drawn into a bitmap of its own size.
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val pixels = IntArray(screen.width * screen.height).also { screen.getPixels(it, 0, screen.width, 0, 0, screen.width, screen.height) }
        // Only exact matches count, and at least 101 are required, so blended edge pixels or a
        // stray pixel do not pass.
        return pixels.count { it == color } > 100
    }

    /**
     * The signed-in user's record; the picture URLs are checked on it.
     */
    private fun anna() = start.server.store.get("users", "usr-anna")!!
}
