package app.ads

/**
 * Answers a failed purchase (scriptType 2) or restore (3); [message] is the error text, already a
 * quoted JavaScript string.
 */
class WebViewScriptTask(private val controller: JsBridge, private val message: String, private val scriptType: Int) : Runnable {
    override fun run() {
        val method = if (scriptType == 2) "_purchaseReturn" else "_restorePurchasesReturn"
        controller.webView.evaluateJavascript("$method(false, $message);", null)
    }
}
