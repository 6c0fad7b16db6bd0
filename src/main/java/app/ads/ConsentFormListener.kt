package app.ads

import android.util.Log
import app.consent.ConsentFormError

/**
 * Dismissal listener of the privacy options form: only an error is logged.
 */
class ConsentFormListener : app.consent.ConsentFormListener {
    override fun onFormDismissed(error: ConsentFormError?) {
        if (error != null) Log.e("MainActivity", "Privacy options form failed: ${error.message}")
    }
}
