/*
 * Starts the mobile ads SDK for the launcher activity without using its result, then runs
 * LauncherWork on the main dispatcher.
 */
package app.ads

import app.textwith.LauncherActivity
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LauncherStartupCoroutine(private val activity: LauncherActivity) {
    suspend fun run() {
        MobileAds.initialize(activity, ConsentInitListener())
        withContext(Dispatchers.Main, LauncherWork(activity))
    }
}
