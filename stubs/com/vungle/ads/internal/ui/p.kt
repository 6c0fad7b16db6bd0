// Stand-in for Vungle Ads' obfuscated p (compile surface only; nothing in the app creates it).
package com.vungle.ads.internal.ui

import android.webkit.WebView

interface p {
    companion object {
        @JvmStatic
        fun b(target: p, webView: WebView) {
        }
    }
}
