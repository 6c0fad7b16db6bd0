/*
 * Reacts to full-screen events of an app open ad, treating dismissal and failure to show alike: it
 * clears the manager's ad and showing flag before asking for a new load, which loadAd then accepts
 * because the ad is null.
 */
package app.ads

import android.app.Activity
import app.callbacks.StateChangeListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AppOpenContentCallback(private val manager: AppOpenAdManager,private val listener: StateChangeListener,private val activity: Activity): FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        this.manager.appOpenAd = null
        this.manager.isShowing = false
        this.manager.loadAd(activity)
    }
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        this.manager.appOpenAd = null
        this.manager.isShowing = false
        this.manager.loadAd(activity)
    }
    override fun onAdShowedFullScreenContent() {}
}
