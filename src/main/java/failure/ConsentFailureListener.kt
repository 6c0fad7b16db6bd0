package failure

import android.util.Log
import app.ads.AdsConsentHandler
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/**
 * A failed consent info update is logged; the status already stored is applied all the same.
 */
class ConsentFailureListener(
    private val consent: AdsConsentHandler,
    private val kind: Int
) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError) {
        Log.w("MainActivity", "Consent info update failed: ${error.errorCode} ${error.message}")
        consent.applyConsentStatus()
    }
}
