/*
 * Serves as an ad listener in one of two modes chosen by its constructor. In kind 0 it drives a
 * banner AdView's visibility for an activity. In kind 1 it forwards ad events from an adapter to a
 * mediation native listener. owner and callback are untyped and each handler casts them according
 * to kind, so every event assumes the pairing its constructor made.
 */
package app.ads

import android.view.View
import app.textwith.MainActivity
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.ads.mediation.a_2
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.zzf
import com.google.android.gms.ads.formats.zzg
import com.google.android.gms.ads.formats.zzi
import com.google.android.gms.ads.mediation.MediationNativeListener
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.internal.ads.zzbiq

class BannerAdListener private constructor(
    private val kind: Int,
    private val owner: Any,
    private val callback: Any
) : AdListener(), zzi, zzg, zzf {

    constructor(adapter: AbstractAdViewAdapter, listener: MediationNativeListener) : this(1, adapter, listener)

    constructor(adView: AdView, activity: MainActivity) : this(0, adView, activity)

    private fun doNothing() {
    }

    /**
     * Click, close, impression and open events are forwarded only in mediation mode; in banner
     * mode they fall through to the base AdListener.
     */
    override fun onAdClicked() {
        when (kind) {
            1 -> (callback as MediationNativeListener).onAdClicked(owner as AbstractAdViewAdapter)
            else -> super.onAdClicked()
        }
    }

    override fun onAdClosed() {
        when (kind) {
            1 -> (callback as MediationNativeListener).onAdClosed(owner as AbstractAdViewAdapter)
            else -> super.onAdClosed()
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (kind) {
            // Banner mode hides the view on failure, and any other kind forwards the error with
            // the adapter as its source.
            0 -> (owner as AdView).visibility = View.GONE
            else -> (callback as MediationNativeListener).onAdFailedToLoad(owner as AbstractAdViewAdapter, adError)
        }
    }

    override fun onAdImpression() {
        when (kind) {
            1 -> (callback as MediationNativeListener).onAdImpression(owner as AbstractAdViewAdapter)
            else -> super.onAdImpression()
        }
    }

    override fun onAdLoaded() {
        when (kind) {
            0 -> {
                // A loaded banner is visible only while showAds, otherwise gone.
                val visibility = if ((callback as MainActivity).showAds) View.VISIBLE else View.GONE
                (owner as AdView).visibility = visibility
            }
            else -> doNothing()
        }
    }

    override fun onAdOpened() {
        when (kind) {
            1 -> (callback as MediationNativeListener).onAdOpened(owner as AbstractAdViewAdapter)
            else -> super.onAdOpened()
        }
    }

    override fun zza(ad: UnifiedNativeAd) {
        // Copies the loaded native ad's fields into a fresh mapper and forwards it to the listener
        // as the loaded ad, so mediation mode reports its load here rather than in onAdLoaded. The
        // casts at the end require an instance built with the adapter constructor.
        val mapper: UnifiedNativeAdMapper = a_2()
        mapper.setHeadline(ad.zzh())
        mapper.setImages(ad.zzk())
        mapper.setBody(ad.zzf())
        mapper.setIcon(ad.zzb())
        mapper.setCallToAction(ad.zzg())
        mapper.setAdvertiser(ad.zze())
        mapper.setStarRating(ad.zzc())
        mapper.setStore(ad.zzj())
        mapper.setPrice(ad.zzi())
        mapper.zzd(ad.zzd())
        mapper.setOverrideImpressionRecording(true)
        mapper.setOverrideClickHandling(true)
        mapper.zze(ad.zza())
        (callback as MediationNativeListener).onAdLoaded(owner as AbstractAdViewAdapter, mapper)
    }

    /**
     * zzb and zzc pass the raw ad on to the listener's zze and zzd with the adapter as source,
     * and, like zza, they need the mediation constructor.
     */
    override fun zzb(ad: zzbiq, error: String) {
        (callback as MediationNativeListener).zze(owner as AbstractAdViewAdapter, ad, error)
    }

    override fun zzc(ad: zzbiq) {
        (callback as MediationNativeListener).zzd(owner as AbstractAdViewAdapter, ad)
    }
}
