// Stand-in for Vungle Ads' obfuscated k_2 (compile surface only; nothing in the app creates it).
package com.vungle.ads.internal.load

interface k_2 {
    companion object {
        @JvmStatic
        fun a(target: k_2, value: a_2) {
        }
    }
}
