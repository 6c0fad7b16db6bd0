// Stand-in for Vungle Ads' obfuscated Q_2 (compile surface only; nothing in the app creates it).
package com.vungle.ads

interface Q_2 {
    companion object {
        @JvmStatic
        fun a(target: Q_2, value: p1_2) {
        }
    }
}
