// Stand-in for Vungle's privacy settings (the ad network SDK is a service; this only records what it is told).
package com.vungle.ads

/** The last values given; null until set. Tests may read or reset them. */
object VunglePrivacySettings {
    var gdprOptIn: Boolean? = null
    var gdprVersion: String? = null
    var ccpaOptIn: Boolean? = null

    fun setGDPRStatus(optIn: Boolean, version: String) {
        gdprOptIn = optIn
        gdprVersion = version
    }

    fun setCCPAStatus(optIn: Boolean) {
        ccpaOptIn = optIn
    }
}
