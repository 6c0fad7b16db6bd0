// Stand-in for Google Mobile Ads' obfuscated zzf listener (compile surface only).
package com.google.android.gms.ads.formats

import com.google.android.gms.internal.ads.zzbiq

interface zzf {
    fun zzc(ad: zzbiq)
}
