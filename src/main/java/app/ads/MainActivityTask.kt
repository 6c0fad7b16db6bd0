/*
 * Runs one activity action picked by kind. Kinds 0 and 1 show the stored interstitial or rewarded
 * ad when one is loaded. Kinds 2 and 3 report a credential error to the page's auth callback. Any
 * other kind passes the activity's rewarded value to the page.
 */
package app.ads

import app.textwith.MainActivity

class MainActivityTask(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                activity.interstitialAd?.show(activity)
            }
            1 -> {
                // The activity is passed twice, serving both as the host and as the reward
                // listener.
                activity.rewardedInterstitialAd?.show(activity, activity)
            }
            2 -> {
                val js: String = "_googleAuthReturn(undefined, \"Unexpected credential\");"
                activity.webView.evaluateJavascript(js, null)
            }
            3 -> {
                val js: String = "_googleAuthReturn(undefined, \"Unexpected type of credential\");"
                activity.webView.evaluateJavascript(js, null)
            }
            else -> {
                val rewardedValue = activity.rewarded
                val js: String = "_showRewardedReturn($rewardedValue);"
                activity.webView.evaluateJavascript(js, null)
            }
        }
    }
}
