/*
 * Loads one full-screen ad when run: kind 0 requests a rewarded interstitial and any other kind a
 * plain interstitial. Each uses an ad unit ID read from a string resource and the shared request,
 * and hands the result to the matching load callback, which stores it on the activity.
 */
package app.ads

import app.textwith.MainActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

class AdLoadTask(private val activity: MainActivity, private val request: AdRequest, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val rewardedAdUnitId = activity.resources.getString(2131624107)
                RewardedInterstitialAd.load(activity, rewardedAdUnitId, request, RewardedLoadCallback(activity))
            }
            else -> {
                val interstitialAdUnitId = activity.resources.getString(2131624022)
                InterstitialAd.load(activity, interstitialAdUnitId, request, InterstitialLoadCallback(activity))
            }
        }
    }
}
