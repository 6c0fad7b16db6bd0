/*
 * Stores the outcome of an interstitial load on the activity, keeping either the ad or null, and
 * clears interstitialRequested on both success and failure.
 */
package app.ads

import app.textwith.MainActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(private val activity: MainActivity) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        activity.interstitialAd = null
        activity.interstitialRequested = false
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        activity.interstitialAd = interstitialAd
        activity.interstitialRequested = false
    }
}
