// Stand-in for Google Mobile Ads initialization types (ads are a service; the app uses an API the served SDK no longer has).
package com.google.android.gms.ads.initialization

class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
