package app.textwith

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android's launcher would, with Robolectric as the device, and prints what the
 * user sees. Not a test: surefire runs it only when named (see README).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get()
        println("Launcher subtitle: " + launcher.findViewById<TextView>(R.id.subtitle).text)
        var next: Intent? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(launcher).nextStartedActivity
            if (next != null) break
            Thread.sleep(50)
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, next ?: error("the launcher opened nothing")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("Main screen URL: " + shadowOf(main.webView).lastLoadedUrl)
        println("User agent: " + main.webView.settings.userAgentString)
    }
}
