package com.vallelix.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.vallelix.Environment
import com.vallelix.VallelixApplication
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import com.vallelix.util.SharedStorageUtils
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.api.StandInApiServer

/**
 * The README's start command: does the host's part for the app under Robolectric. It starts the
 * stand-in servers, launches the launcher activity (or the activity named by -Dstart.activity),
 * prints the texts on the screen and saves a screenshot under target/.
 *
 *     mvn -B test -Dtest=AppStart [-Dstart.activity=com.vallelix....Activity]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppStart {

    lateinit var server: StandInApiServer

    @Test
    fun start() {
        val (activity, texts) = launch()
        println("== ${activity.javaClass.name}")
        texts.forEach { println(it) }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("start.screenshot") ?: "target/start-screenshot.png")
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${file.absolutePath}")
        server.stop()
    }

    /**
     * Starts the stand-in REST server on this machine with the session a signed-in user would have,
     * launches the start activity and returns it with the texts on its screen.
     */
    fun launch(): Pair<Activity, List<String>> {
        val context = RuntimeEnvironment.getApplication()
        server = StandInApiServer.start()
        System.setProperty(Environment.API_BASE_URL_PROPERTY, server.baseUrl)
        val session = server.signIn()
        SharedStorageUtils(context).saveSession(
            session.networkEid, session.accountId, session.accessToken,
            session.accessTokenExpiry, session.refreshToken, session.refreshTokenExpiry
        )
        // A signed-in user's app has its network stored: the main screen's init loads it.
        runBlocking {
            VallelixApplication.getAppComponent().networkRepositoryCo
                .getNetworkAggregate(session.networkEid, ZoneId.systemDefault().id)
        }
        val intent = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
            ?.let { Intent().setClassName(context, it) }
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(
            Class.forName(intent.component!!.className).asSubclass(Activity::class.java),
            intent
        ).setup().get()
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        return activity to texts(activity.window.decorView)
    }

    /** Lets the main looper run until [done] holds for the texts on [activity]'s screen (at most ~30 s); returns those texts. */
    fun awaitTexts(activity: Activity, done: (List<String>) -> Boolean): List<String> {
        var texts = texts(activity.window.decorView)
        repeat(300) {
            if (done(texts)) return texts
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
            texts = texts(activity.window.decorView)
        }
        return texts
    }

    /** The texts a person sees: text views, and the text of each Compose semantics node. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // Compose's texts, then those of the Android views that it hosts.
        view is ViewRootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode) +
            (view as ViewGroup).let { root -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) } }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(node: SemanticsNode): List<String> {
        val own = listOfNotNull(
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
            node.config.getOrNull(SemanticsProperties.EditableText)?.text,
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "[$it]" }
        ).filter { it.isNotBlank() }
        return own + node.children.flatMap { composeTexts(it) }
    }
}
