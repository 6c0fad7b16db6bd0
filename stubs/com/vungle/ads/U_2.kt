// Stand-in for Vungle Ads' obfuscated U_2 (compile surface only; no job of the app reaches it).
package com.vungle.ads

object U_2 {
    @JvmStatic
    fun b(target: V_2, value: p1_2) {
    }
}
