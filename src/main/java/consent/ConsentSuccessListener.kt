package consent

import android.app.Activity
import app.ads.AdsConsentHandler
import app.ads.ConsentListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * After the consent info update, shows the consent form when one is required; its dismissal
 * stores the date and applies the status through [consent].
 */
class ConsentSuccessListener(
    private val activity: Activity,
    private val manager: AdsConsentHandler,
    private val consent: AdsConsentHandler,
    private val kind: Int
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentListener(manager, activity, consent))
    }
}
