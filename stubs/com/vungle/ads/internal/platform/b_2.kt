// Stand-in for Vungle Ads' obfuscated b_2 (compile surface only; nothing in the app creates it).
package com.vungle.ads.internal.platform

import functional.ValueConsumer

interface b_2 {
    companion object {
        @JvmStatic
        fun a(target: b_2, consumer: ValueConsumer) {
        }
    }
}
