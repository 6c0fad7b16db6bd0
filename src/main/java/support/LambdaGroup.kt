package support

import android.content.Context
import app.ads.AdsConsentHandler

/**
 * Hands out the one consent manager made from a Context, kept in AdsConsentHandler.instance.
 */
class LambdaGroup(private val kind: Int) {
    fun getInstance(context: Context): AdsConsentHandler =
        AdsConsentHandler.instance ?: synchronized(this) {
            AdsConsentHandler.instance ?: AdsConsentHandler(context).also { AdsConsentHandler.instance = it }
        }
}
