// Stand-in for Google Mobile Ads' MediationNativeListener (compile surface only; nothing in the app creates it).
package com.google.android.gms.ads.mediation

import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.internal.ads.zzbiq

interface MediationNativeListener {
    fun onAdClicked(adapter: AbstractAdViewAdapter)
    fun onAdClosed(adapter: AbstractAdViewAdapter)
    fun onAdFailedToLoad(adapter: AbstractAdViewAdapter, error: LoadAdError)
    fun onAdImpression(adapter: AbstractAdViewAdapter)
    fun onAdOpened(adapter: AbstractAdViewAdapter)
    fun onAdLoaded(adapter: AbstractAdViewAdapter, mapper: UnifiedNativeAdMapper)
    fun zzd(adapter: AbstractAdViewAdapter, ad: zzbiq)
    fun zze(adapter: AbstractAdViewAdapter, ad: zzbiq, error: String)
}
