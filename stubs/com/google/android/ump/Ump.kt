// Stand-in for Google's UMP consent SDK (consent forms are served remotely; this one decides locally).
package com.google.android.ump

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

interface ConsentInformation {
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    )
    fun canRequestAds(): Boolean
    fun reset()
    fun getPrivacyOptionsRequirementStatus(): PrivacyOptionsRequirementStatus

    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }
}

/** Why a consent form could not be loaded or shown. */
class FormError(val errorCode: Int, val message: String)

interface ConsentForm {
    /** Told when a consent or privacy options form is dismissed; the error is null when it closed normally. */
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}

/** The per-process consent component; a new Application (e.g. a new Robolectric test) gets a fresh one. */
object UserMessagingPlatform {
    private var app: Context? = null
    private var info: LocalConsentInformation? = null

    fun getConsentInformation(context: Context): ConsentInformation = consentInformation(context)

    @Synchronized
    private fun consentInformation(context: Context): LocalConsentInformation {
        val application = context.applicationContext ?: context
        val current = info
        if (current != null && app === application) return current
        app = application
        return LocalConsentInformation(application.getSharedPreferences("ump_consent", Context.MODE_PRIVATE)).also { info = it }
    }

    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        val info = consentInformation(activity)
        if (info.formRequired) info.showForm(activity, listener) else listener.onConsentFormDismissed(null)
    }

    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) =
        consentInformation(activity).showForm(activity, listener)
}

/**
 * Consent state for a region that needs consent. The decision is stored as boolean "consent" in
 * the "ump_consent" preferences; the form is required after an update while none is stored.
 */
private class LocalConsentInformation(private val prefs: SharedPreferences) : ConsentInformation {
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
    fun showForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        fun choose(consent: Boolean) {
            prefs.edit().putBoolean("consent", consent).apply()
            listener.onConsentFormDismissed(null)
        }
        AlertDialog.Builder(activity)
            .setMessage("This app asks for your consent to use your data to show personalised ads.")
            .setCancelable(false)
            .setPositiveButton("Consent") { _, _ -> choose(true) }
            .setNegativeButton("Do not consent") { _, _ -> choose(false) }
            .show()
    }
}
