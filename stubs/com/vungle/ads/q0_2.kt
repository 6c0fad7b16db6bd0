// Stand-in for Vungle Ads' obfuscated q0_2 (compile surface only; no job of the app reaches it).
package com.vungle.ads

object q0_2 {
    @JvmStatic
    fun c(target: w0_2, value: p1_2) {
    }
}
