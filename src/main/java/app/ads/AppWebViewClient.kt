/*
 * Keeps navigation inside the WebView only for listed hosts and hands other links to the system.
 * Every page start is logged as an analytics screen view named by its URL. A link goes one of
 * three ways: mailto opens a mail composer, a host matching allowedHosts (ignoring case) loads in
 * the WebView, and anything else opens in an external app when one can handle it.
 */
package app.ads

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.textwith.MainActivity

class AppWebViewClient(private val allowedHosts: List<String>, private val activity: MainActivity) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        val screen = url ?: return
        val bundle = Bundle()
        bundle.putString("screen_name", screen)
        bundle.putString("screen_class", "WebView")
        activity.analytics.logEvent("screen_view", bundle)
    }
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        val u = request.url
        if (u.scheme?.equals("mailto", ignoreCase = true) == true) {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = u
            }
            // With no mail app, the link is dropped.
            try {
                view?.context?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
            return true
        }
        for (host in allowedHosts) {
            if (u.host?.equals(host, ignoreCase = true) == true) {
                return false
            }
        }
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = u
        }
        val context = view?.context
        if (context != null && intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
        // Returning true cancels the WebView load whether or not an external app took the link.
        return true
    }
}
