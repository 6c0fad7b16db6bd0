package app.ads

import app.textwith.MainActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdsInitListener(private val activity: MainActivity) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // The banner loads only while showAds. Interstitial and rewarded ads load either
        // way.
        if (activity.showAds) {
            val adView = activity.findViewById<AdView>(2131230787)
            adView.loadAd(AdRequestFactory.buildAdRequest(activity))
            // BannerAdListener hides this view on failure and shows it on load only while
            // showAds.
            adView.setAdListener(BannerAdListener(adView, activity))
        }
        activity.loadInterstitialAd()
        activity.loadRewardedAd()
    }
}
