/*
 * Either toggles the banner view or runs one refresh pass over a stored installation entry,
 * depending on the constructor used. The refresh reads the entry under a shared lock plus a
 * process file lock, then registers it or refreshes its token outside those locks. It writes the
 * result back under the same two locks, tells fid listeners of an id change, caches the id and
 * notifies either success or failure.
 */
package app.ads

import android.text.TextUtils
import android.view.View
import app.textwith.MainActivity
import com.google.android.gms.ads.AdView
import installations.InstallationsClient
import installations.InstallationsException
import locking.ProcessFileLock
import java.io.IOException

class MultiTask private constructor(
    private val kind: Int,
    private val force: Boolean,
    private val target: Any
) : Runnable {

    constructor(target: MainActivity, force: Boolean) : this(0, force, target)

    constructor(installations: InstallationsClient) : this(1, false, installations)

    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                // force true shows the banner, false hides it.
                val visibility = if (force) View.VISIBLE else View.GONE
                activity.findViewById<AdView>(2131230787).visibility = visibility
            }
            else -> {
                val installations = target as InstallationsClient
                val lockOwner = InstallationsClient.lock
                val installationEntry = synchronized(lockOwner) {
                    val context = installations.app
                    context.ensureActive()
                    val transaction = ProcessFileLock.acquire(context.context)
                    try {
                        installations.store.readEntry()
                    } finally {
                        // The file lock may come back null, and in that case only the synchronized
                        // block guards the read.
                        if (transaction != null) {
                            transaction.release()
                        }
                    }
                }
                val persistedInstallationEntry = try {
                    val status = installationEntry.status
                    // Status 5 or 3 sends the entry to registration. Any other status refreshes
                    // the token only when force is set or the token needs refreshing; otherwise
                    // the pass ends with nothing written or notified.
                    if (status == 5 || status == 3) {
                        installations.registerEntry(installationEntry)
                    } else {
                        if (!force && !installations.tokenUtils.needsRefresh(installationEntry)) {
                            return
                        }
                        installations.refreshToken(installationEntry)
                    }
                } catch (e: InstallationsException) {
                    installations.notifyFailure(e)
                    return
                }
                synchronized(lockOwner) {
                    val context = installations.app
                    context.ensureActive()
                    val transaction = ProcessFileLock.acquire(context.context)
                    try {
                        installations.store.writeEntry(persistedInstallationEntry)
                    } finally {
                        if (transaction != null) {
                            transaction.release()
                        }
                    }
                }
                synchronized(installations) {
                    // Listeners hear only of an id that differs between the read entry and the
                    // result, so a refresh that keeps the id notifies none.
                    if (installations.fidListeners.size != 0 &&
                        !TextUtils.equals(installationEntry.id, persistedInstallationEntry.id)
                    ) {
                        for (listener in installations.fidListeners) {
                            listener.onFidChanged(persistedInstallationEntry.id)
                        }
                    }
                }
                if (persistedInstallationEntry.status == 4) {
                    val token = persistedInstallationEntry.id
                    synchronized(installations) {
                        installations.cachedFid = token
                    }
                }
                val status = persistedInstallationEntry.status
                // After the write, status 5 reports an InstallationsException, status 1 or 2
                // reports an IOException asking the caller to retry, and any other status delivers
                // the updated entry.
                if (status == 5) {
                    installations.notifyFailure(InstallationsException())
                } else if (status != 2 && status != 1) {
                    installations.notifyUpdate(persistedInstallationEntry)
                } else {
                    installations.notifyFailure(IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."))
                }
            }
        }
    }
}
