// Stand-in for Google's UMP consent SDK (consent forms are served remotely; this one decides locally).
package com.google.android.ump

import android.app.Activity
import app.consent.ConsentFormError
import app.consent.ConsentFormListener
import com.google.android.gms.internal.consent_sdk.zza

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
        fun onConsentInfoUpdateFailure(error: ConsentFormError)
    }
}

object UserMessagingPlatform {
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentFormListener) {
        val info = zza.zza(activity).zzb()
        if (info.formRequired) info.zze(activity, listener) else listener.onFormDismissed(null)
    }
}
