/*
 * Finishes an app open ad load. Success stores the ad and stamps loadedAtMillis for loadAd's
 * four-hour check, and either outcome clears isLoading so later loads can start.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenLoadCallback(private val manager: AppOpenAdManager): AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        this.manager.appOpenAd = ad
        this.manager.isLoading = false
        this.manager.loadedAtMillis = Date().time
    }
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        this.manager.isLoading = false
    }
}
