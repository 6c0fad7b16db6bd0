// Stand-in for Google Mobile Ads (ads are a service; the app uses an API the served SDK no longer has).
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.rewarded.RewardItem

internal fun onMain(r: () -> Unit) {
    Handler(Looper.getMainLooper()).post(r)
}

/** Answers on the main thread: fills for a non-blank unit id, fails for a blank one. */
internal fun load(unitId: String, fail: (LoadAdError) -> Unit, fill: () -> Unit) = onMain {
    if (unitId.isBlank()) fail(LoadAdError(1, "Blank ad unit id", "com.google.android.gms.ads")) else fill()
}

internal fun <T> loadAd(unitId: String, callback: AdLoadCallback<T>, ad: () -> T) =
    load(unitId, callback::onAdFailedToLoad) { callback.onAdLoaded(ad()) }

object MobileAds {
    /** How many times initialize ran; tests may read or reset it. */
    @Volatile
    var initializeCount = 0

    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        initializeCount++
        onMain { listener.onInitializationComplete(InitializationStatus()) }
    }
}

class AdRequest private constructor(val keywords: Set<String>) {
    class Builder {
        private val keywords = LinkedHashSet<String>()
        fun addKeyword(keyword: String) = apply { keywords += keyword }
        fun build() = AdRequest(keywords.toSet())
    }
}

/** A grey "Ad" box. A blank adUnitId makes loads fail. */
class AdView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    var adUnitId = "banner"
    private var listener: AdListener? = null

    init {
        text = "Ad"
        gravity = Gravity.CENTER
        setBackgroundColor(Color.LTGRAY)
    }

    fun setAdListener(listener: AdListener) {
        this.listener = listener
    }

    fun loadAd(request: AdRequest) = load(adUnitId, { listener?.onAdFailedToLoad(it) }) { listener?.onAdLoaded() }
}

open class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

open class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}

/** A loaded full-screen ad: shows once (reward, showed, dismissed); a second show fails to show. */
abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var shown = false

    protected fun present(reward: OnUserEarnedRewardListener?) {
        val again = shown
        shown = true
        onMain {
            val callback = fullScreenContentCallback
            if (again) {
                callback?.onAdFailedToShowFullScreenContent(AdError(0, "The ad has already been shown", "com.google.android.gms.ads"))
            } else {
                reward?.onUserEarnedReward(RewardItem(1, "reward"))
                callback?.onAdShowedFullScreenContent()
                callback?.onAdDismissedFullScreenContent()
            }
        }
    }
}
