package app.ads

import android.content.Intent
import app.textwith.LauncherActivity
import app.textwith.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The launcher's last step, run on the main thread: opens the main screen and closes the launcher.
 */
class LauncherWork(private val activity: LauncherActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
