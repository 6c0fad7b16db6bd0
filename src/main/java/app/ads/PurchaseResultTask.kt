package app.ads

import org.json.JSONObject

/**
 * Tells the page it named the wrong app: kind 0 for purchase, 1 for restorePurchases, 2 for
 * fetchPrices.
 */
class PurchaseResultTask(private val bridge: JsBridge, private val appKey: String, private val appId: String, private val kind: Int) : Runnable {
    override fun run() {
        val error = JSONObject.quote("Wrong app $appId specified, expected $appKey")
        val js = when (kind) {
            0 -> "_purchaseReturn(false, $error);"
            1 -> "_restorePurchasesReturn(false, $error);"
            else -> "_fetchPricesReturn(undefined, $error);"
        }
        bridge.webView.evaluateJavascript(js, null)
    }
}
