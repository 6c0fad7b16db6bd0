/*
 * Stores a loaded rewarded interstitial on the activity and attaches the rewarded-kind full-screen
 * callback, which clears the ad and loads the next one after it closes or fails to show. A failed
 * load leaves the field null.
 */
package app.ads

import app.textwith.MainActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class RewardedLoadCallback(private val activity: MainActivity) : RewardedInterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        activity.rewardedInterstitialAd = null
    }

    override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
        activity.rewardedInterstitialAd = rewardedInterstitialAd
        rewardedInterstitialAd.fullScreenContentCallback = FullScreenAdCallback(activity, 0)
    }
}
