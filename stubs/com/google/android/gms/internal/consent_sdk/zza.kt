// Stand-in for the UMP consent SDK's internal entry (consent forms are served remotely; this one decides locally).
package com.google.android.gms.internal.consent_sdk

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import app.consent.ConsentFormListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus

/** The per-process consent component; a new Application (e.g. a new Robolectric test) gets a fresh one. */
class zza private constructor(private val app: Context, private val info: zzj) {
    fun zzb() = info

    /** The privacy options entry: zzc().zze(activity, listener) shows the form. */
    fun zzc() = info

    companion object {
        private var instance: zza? = null

        @Synchronized
        fun zza(context: Context): zza {
            val app = context.applicationContext ?: context
            return instance?.takeIf { it.app === app } ?: zza(app, zzj(app.getSharedPreferences("ump_consent", Context.MODE_PRIVATE))).also { instance = it }
        }
    }
}

/**
 * Consent state for a region that needs consent. The decision is stored as boolean "consent" in
 * the "ump_consent" preferences; the form is required after an update while none is stored.
 */
class zzj internal constructor(private val prefs: SharedPreferences) : ConsentInformation {
    @Volatile
    private var updated = false

    val formRequired get() = updated && !canRequestAds()

    override fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
        onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener
    ) {
        Handler(Looper.getMainLooper()).post {
            updated = true
            onSuccess.onConsentInfoUpdateSuccess()
        }
    }

    override fun canRequestAds() = prefs.contains("consent")

    override fun reset() {
        updated = false
        prefs.edit().remove("consent").apply()
    }

    override fun getPrivacyOptionsRequirementStatus() =
        if (updated) PrivacyOptionsRequirementStatus.REQUIRED else PrivacyOptionsRequirementStatus.UNKNOWN

    /** Shows the consent form; the chosen button is stored before the listener gets null. */
    fun zze(activity: Activity, listener: ConsentFormListener) {
        fun choose(consent: Boolean) {
            prefs.edit().putBoolean("consent", consent).apply()
            listener.onFormDismissed(null)
        }
        AlertDialog.Builder(activity)
            .setMessage("This app asks for your consent to use your data to show personalised ads.")
            .setCancelable(false)
            .setPositiveButton("Consent") { _, _ -> choose(true) }
            .setNegativeButton("Do not consent") { _, _ -> choose(false) }
            .show()
    }
}
