package app.ads

import org.json.JSONObject

/**
 * Kind 0 answers fetchPrices with [value], the prices as a quoted JSON string; kind 1 tells it
 * that offering [value] was not found.
 */
class PricesResultTask(private val bridge: JsBridge, private val value: String, private val kind: Int) : Runnable {
    override fun run() {
        val js = if (kind == 0) "_fetchPricesReturn($value);"
        else "_fetchPricesReturn(undefined, " + JSONObject.quote("Offering $value not found") + ");"
        bridge.webView.evaluateJavascript(js, null)
    }
}
