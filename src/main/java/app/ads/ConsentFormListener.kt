package app.ads

import android.util.Log
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/**
 * Dismissal listener of the privacy options form: only an error is logged.
 */
class ConsentFormListener : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        if (error != null) Log.e("MainActivity", "Privacy options form failed: ${error.message}")
    }
}
