// Stand-in for Google Mobile Ads' reward item (ads are a service; the app uses an API the served SDK no longer has).
package com.google.android.gms.ads.rewarded

class RewardItem(val amount: Int, val type: String)
