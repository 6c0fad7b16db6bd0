/*
 * When the consent form is dismissed, with or without an error, it stores the current time under
 * consent_date in the app_prefs preferences and then asks the handler to apply the consent status.
 */
package app.ads

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentListener(private val owner: AdsConsentHandler, private val activity: Activity, private val completionListener: AdsConsentHandler) :
    ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
		val time = System.currentTimeMillis()
		val sharedPref = activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
		with (sharedPref.edit()) {
			putLong("consent_date", time)
			apply()
		}
		completionListener.applyConsentStatus()
    }
}
