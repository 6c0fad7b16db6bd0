package app.ads

/**
 * Answers the page: actions 4, 5 and 6 a purchase (premium active, not active, canceled), 7 and 8 a
 * restore (premium active, not active).
 */
class WebViewTask(private val controller: JsBridge, private val action: Int) : Runnable {
    override fun run() {
        val js = when (action) {
            4 -> "_purchaseReturn(true);"
            5 -> "_purchaseReturn(false);"
            6 -> "_purchaseReturn(false, \"canceled\");"
            7 -> "_restorePurchasesReturn(true);"
            else -> "_restorePurchasesReturn(false);"
        }
        controller.webView.evaluateJavascript(js, null)
    }
}
