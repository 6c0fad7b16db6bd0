/*
 * Acts on consent and offering results for one host object. applyConsentStatus passes the consent
 * outcome to the Vungle privacy settings and starts the mobile ads SDK at most once. The offerings
 * callbacks either store fetched offerings on a bridge or log the failure through its activity.
 * The Context constructor wraps the platform consent information object as host, and the
 * consentInformation getter reads it back.
 */
package app.ads

import android.content.Context
import android.util.Log
import app.textwith.MainActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback
import com.vungle.ads.VunglePrivacySettings
import support.LambdaGroup

/**
 * host is untyped. applyConsentStatus casts it to MainActivity, and onError and onSuccess cast it
 * to JsBridge, so each instance serves only one of those roles.
 */
class AdsConsentHandler(val host: Any) : QonversionOfferingsCallback {

    constructor(context: Context) : this(UserMessagingPlatform.getConsentInformation(context))

    val consentInformation: ConsentInformation
        get() = host as ConsentInformation

    fun applyConsentStatus() {
        val activity = host as MainActivity
        // Granted consent sets both Vungle flags true, while denied consent sets them false and
        // does not initialize ads.
        if (activity.googleMobileAdsConsentManager.consentInformation.canRequestAds()) {
            VunglePrivacySettings.setGDPRStatus(true, "1.0.0")
            VunglePrivacySettings.setCCPAStatus(true)
            // getAndSet lets only the first caller that sees the flag false start initialization,
            // even when consent is applied repeatedly.
            if (!activity.adsInitialized.getAndSet(true)) {
                MobileAds.initialize(activity, AdsInitListener(activity))
            }
        } else {
            VunglePrivacySettings.setGDPRStatus(false, "1.0.0")
            VunglePrivacySettings.setCCPAStatus(false)
        }
    }

    override fun onError(error: QonversionError) {
        Log.e("TextWithJSAPI", "Failed to fetch offerings")
        (host as JsBridge).activity.logItemSelected(
            error.code.name,
            "Failed to fetch offerings: ${error.description}"
        )
    }

    override fun onSuccess(offerings: QOfferings) {
        (host as JsBridge).offerings = offerings
    }

    companion object {
        @Volatile
        var instance: AdsConsentHandler? = null
        val pool = LambdaGroup(6)
    }
}
