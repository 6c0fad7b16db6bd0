// Stand-in for a shrunk coroutine helper: launches the launcher's startup work through kotlinx.coroutines.
package c5

import app.ads.LauncherStartupCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

object D_2 {
    fun q(scope: CoroutineScope, context: CoroutineContext, work: LauncherStartupCoroutine, flags: Int): Job =
        scope.launch(context) { work.run() }
}
