// Stand-in for Google Mobile Ads' UnifiedNativeAd (compile surface only; nothing in the app creates it).
package com.google.android.gms.ads.formats

interface UnifiedNativeAd {
    fun zza(): Any?
    fun zzb(): Any?
    fun zzc(): Double?
    fun zzd(): Any?
    fun zze(): String?
    fun zzf(): String?
    fun zzg(): String?
    fun zzh(): String?
    fun zzi(): String?
    fun zzj(): String?
    fun zzk(): List<Any?>?
}
