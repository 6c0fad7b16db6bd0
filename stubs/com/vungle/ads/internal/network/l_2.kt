// Stand-in for Vungle Ads' obfuscated l_2 (compile surface only; nothing in the app creates it).
package com.vungle.ads.internal.network

interface l_2 {
    companion object {
        @JvmStatic
        fun a(target: l_2, value: String) {
        }
    }
}
