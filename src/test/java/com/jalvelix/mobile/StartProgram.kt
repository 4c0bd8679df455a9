package com.jalvelix.mobile

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.Hosts
import com.jalvelix.mobile.features.main.MainActivity
import com.jalvelix.stub.backend.StandIns
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The README's start command, not a test (surefire runs it only when named): starts the stand-ins
 * from stubs/, lets Robolectric boot JalvelixApp as Android would, launches MainActivity, follows
 * the screen it opens, and writes that screen into target/: first-screen.png and its view tree as
 * first-screen.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    @Test
    fun start() {
        StandIns.start(0).use { standIns ->
            System.setProperty(Hosts.PROPERTY, standIns.baseUrl())
            var shown: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper()
            // Only the first started activity is followed; if MainActivity starts none,
            // MainActivity itself is dumped.
            shadowOf(shown).nextStartedActivity?.let { next ->
                @Suppress("UNCHECKED_CAST")
                val screen = Class.forName(next.component!!.className) as Class<Activity>
                shown = Robolectric.buildActivity(screen, next).setup().get()
                ShadowLooper.idleMainLooper()
            }
            val root = shown.window.decorView
            val tree = StringBuilder(shown.javaClass.name).append('\n')
            describe(root, 1, tree)
            File("target").mkdirs()
            File("target/first-screen.txt").writeText(tree.toString())
            // coerceAtLeast(1) keeps createBitmap from getting a zero width or height when the
            // decor view has no size.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println(tree)
        }
    }

    private fun describe(view: View, depth: Int, out: StringBuilder) {
        // A hidden view is skipped together with all of its children.
        if (view.visibility != View.VISIBLE) return
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        if (view.id != View.NO_ID) {
            // An id with no resource entry falls back to its number.
            out.append(" #").append(runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString()))
        }
        if (view is TextView && view.text.isNotEmpty()) out.append(" \"").append(view.text).append('"')
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), depth + 1, out)
    }
}
