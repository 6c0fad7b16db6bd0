// Stand-in for AndroidX Core's async Handler factory (compile surface only; no job of the app reaches it).
package handlers

import android.os.Handler
import android.os.Looper

object AsyncHandlers {
    /** An asynchronous Handler for [looper] (API 28+). */
    @JvmStatic
    fun create(looper: Looper): Handler = Handler.createAsync(looper)
}
