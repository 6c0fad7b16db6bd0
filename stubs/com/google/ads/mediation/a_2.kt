// Stand-in for Google Mobile Ads' obfuscated native ad mapper a_2 (compile surface only; no job of the app reaches it).
package com.google.ads.mediation

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper

class a_2 : UnifiedNativeAdMapper()
