// Stand-in for Qonversion's AdvertisingProvider (compile surface only; no job of the app reaches it).
package com.qonversion.android.sdk.internal

import android.content.Context

interface AdvertisingProvider {
    interface Callback

    companion object {
        @JvmStatic
        fun a(context: Context, callback: Callback) {
        }
    }
}
