/*
 * Builds one JavaScript reply from the kind and evaluates it in the bridge's WebView. Kinds 1 and
 * 2 read live state when run: the consent manager's privacy options status, and whether the
 * activity holds a rewarded interstitial.
 */
package app.ads

import com.google.android.ump.ConsentInformation

/**
 * Kind 0 answers googleAuthAvailable, 1 privacyOptionsRequired, 2 rewardedAvailable, and 3 tells
 * fetchPrices that the offerings are not available yet.
 */
class OfferingsUnavailableTask(private val bridge: JsBridge, private val kind: Int) : Runnable {
    override fun run() {
        // Any kind other than 0, 1 or 2 falls to the fetchPrices answer.
        val js = when (kind) {
            0 -> "_googleAuthAvailableReturn(true);"
            1 -> {
                val status = AdsConsentHandler.pool.getInstance(bridge.activity).consentInformation.getPrivacyOptionsRequirementStatus()
                "_privacyOptionsRequiredReturn(${status == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED});"
            }
            2 -> "_rewardedAvailableReturn(${bridge.activity.rewardedInterstitialAd != null});"
            else -> "_fetchPricesReturn(undefined, \"Offerings are not available\");"
        }
        // The result callback is null, so the page's return value is dropped.
        bridge.webView.evaluateJavascript(js, null)
    }
}
