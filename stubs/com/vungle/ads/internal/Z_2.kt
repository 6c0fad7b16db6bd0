// Stand-in for Vungle Ads' obfuscated Z_2 (compile surface only; nothing in the app creates it).
package com.vungle.ads.internal

import com.vungle.ads.d0_2
import com.vungle.ads.p1_2

interface Z_2 {
    companion object {
        @JvmStatic
        fun d(target: Z_2, value: d0_2) {
        }

        @JvmStatic
        fun a(target: d0_2, value: p1_2) {
        }
    }
}
