/*
 * Runs one of three bridge actions chosen by type. Type 0 launches performRequest in the
 * activity's lifecycle scope, and type 1 does nothing. Any other value either resets rewarded and
 * posts a MainActivityTask to the UI thread, when a rewarded interstitial ad is held, or calls
 * loadRewardedAd.
 */
package app.ads

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SubscriptionAction(private val controller: JsBridge, private val type: Int) : () -> Unit {
    // The boolean form always selects the action that does nothing.
    constructor(controller: JsBridge, status: Boolean) : this(controller, 1)

    override fun invoke() {
        when (type) {
            0 -> controller.activity.lifecycleScope.launch { controller.performRequest() }
            1 -> Unit
            else -> controller.activity.apply {
                if (rewardedInterstitialAd != null) {
                    rewarded = false
                    runOnUiThread(MainActivityTask(activity = this, kind = 1))
                } else loadRewardedAd()
            }
        }
    }
}
