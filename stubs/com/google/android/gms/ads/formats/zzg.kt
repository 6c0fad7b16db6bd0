// Stand-in for Google Mobile Ads' obfuscated zzg listener (compile surface only).
package com.google.android.gms.ads.formats

import com.google.android.gms.internal.ads.zzbiq

interface zzg {
    fun zzb(ad: zzbiq, error: String)
}
