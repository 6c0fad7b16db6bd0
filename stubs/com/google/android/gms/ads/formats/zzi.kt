// Stand-in for Google Mobile Ads' obfuscated zzi listener (compile surface only).
package com.google.android.gms.ads.formats

interface zzi {
    fun zza(ad: UnifiedNativeAd)
}
