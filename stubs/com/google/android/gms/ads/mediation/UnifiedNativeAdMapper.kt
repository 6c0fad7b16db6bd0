// Stand-in for Google Mobile Ads' UnifiedNativeAdMapper (compile surface only; no job of the app reaches it).
package com.google.android.gms.ads.mediation

abstract class UnifiedNativeAdMapper {
    fun setHeadline(headline: String?) {}
    fun setImages(images: List<Any?>?) {}
    fun setBody(body: String?) {}
    fun setIcon(icon: Any?) {}
    fun setCallToAction(callToAction: String?) {}
    fun setAdvertiser(advertiser: String?) {}
    fun setStarRating(starRating: Double?) {}
    fun setStore(store: String?) {}
    fun setPrice(price: String?) {}
    fun zzd(value: Any?) {}
    fun setOverrideImpressionRecording(value: Boolean) {}
    fun setOverrideClickHandling(value: Boolean) {}
    fun zze(value: Any?) {}
}
