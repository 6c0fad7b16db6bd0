// Stand-in for an outside library's context-bound runnable (compile surface only; no job of the app reaches it).
package tasks

import android.content.Context

class ContextRunnable(context: Context, kind: Int) : Runnable {
    override fun run() {
    }
}
