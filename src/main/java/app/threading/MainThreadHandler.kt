/*
 * Builds a Handler on a given Looper that, when fifo is true, posts asynchronous messages, which
 * sync barriers do not hold back. On API 28 and above it calls Handler.createAsync by reflection;
 * on 16 to 27 it uses the hidden three-argument constructor; otherwise it returns a plain Handler.
 * The init block builds one such handler for the main looper and wraps it as a coroutine
 * dispatcher, and swallows any Throwable.
 */
package app.threading

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.asCoroutineDispatcher

@SuppressLint("NewApi")
object MainThreadHandler {

    @Volatile private var choreographer: Choreographer? = null

    init {
        try {
            createMainHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
        } catch (t: Throwable) {
            // ignore
        }
    }

    @SuppressLint("NewApi")
    @Suppress("PrivateApi")
    @JvmStatic
    fun createMainHandler(looper: Looper, fifo: Boolean): Handler {
        // Without fifo, the result is an ordinary synchronous handler on the same looper.
        if (!fifo) return Handler(looper)
        if (Build.VERSION.SDK_INT >= 16) {
            if (Build.VERSION.SDK_INT >= 28) {
                val createAsync = Handler::class.java.getDeclaredMethod("createAsync",
                    Looper::class.java)
                return createAsync.invoke(null, looper) as Handler
            }
            // Async handler through the reflective constructor; a plain Handler when it is missing
            val constructor: Constructor<Handler>
            try {
                constructor = Handler::class.java.getDeclaredConstructor(Looper::class.java,
                    Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
            // The arguments are the looper, no callback, and async set to true.
            return constructor.newInstance(looper, null, true)
        }
        return Handler(looper)
    }
}
