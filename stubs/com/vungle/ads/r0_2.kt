// Stand-in for Vungle Ads' obfuscated r0_2 (compile surface only; no job of the app reaches it).
package com.vungle.ads

import android.graphics.Bitmap
import android.widget.ImageView

object r0_2 {
    @JvmStatic
    fun a(view: ImageView, bitmap: Bitmap) {
    }
}
