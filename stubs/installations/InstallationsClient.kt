// Stand-in for Firebase Installations' client (compile surface only; nothing in the app creates it).
package installations

import android.content.Context

interface InstallationsClient {
    val app: App
    val store: Store
    val tokenUtils: TokenUtils
    val fidListeners: Collection<FidListener>
    var cachedFid: String?

    fun registerEntry(entry: Entry): Entry
    fun refreshToken(entry: Entry): Entry
    fun notifyFailure(exception: Exception)
    fun notifyUpdate(entry: Entry)

    interface App {
        val context: Context
        fun ensureActive()
    }

    interface Store {
        fun readEntry(): Entry
        fun writeEntry(entry: Entry)
    }

    interface TokenUtils {
        fun needsRefresh(entry: Entry): Boolean
    }

    fun interface FidListener {
        fun onFidChanged(fid: String?)
    }

    interface Entry {
        val id: String?
        val status: Int
    }

    companion object {
        @JvmField
        val lock = Any()
    }
}
