/*
 * Reacts to a full-screen ad's lifecycle for an activity: kind 0 handles the rewarded interstitial
 * and any other kind the plain interstitial. On dismissal or a failure to show, it clears the
 * stored ad and starts loading the next one of the same type.
 */
package app.ads

import android.util.Log
import app.textwith.MainActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.dispatch.TaskDispatcher

class FullScreenAdCallback(private val activity: MainActivity, private val kind: Int) : FullScreenContentCallback() {

    private fun doNothing() {
    }

    override fun onAdClicked() {
        when (kind) {
            0 -> doNothing()
            else -> super.onAdClicked()
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                activity.rewardedInterstitialAd = null
                // After a rewarded ad closes, the posted task passes the activity's rewarded value
                // back to the web page, and clearing the field first keeps the spent ad from being
                // shown again.
                activity.webView.post(MainActivityTask(activity, 4))
                activity.loadRewardedAd()
            }
            else -> {
                activity.interstitialAd = null
                activity.loadInterstitialAd()
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            0 -> {
                Log.e("MainActivity", "Ad failed to show fullscreen content.")
                activity.rewardedInterstitialAd = null
                activity.webView.post(TaskDispatcher(11, activity, adError))
                activity.loadRewardedAd()
            }
            else -> {
                activity.interstitialAd = null
                activity.loadInterstitialAd()
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            1 -> doNothing()
            else -> super.onAdShowedFullScreenContent()
        }
    }
}
