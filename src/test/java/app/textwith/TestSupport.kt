package app.textwith

import android.content.Intent
import android.os.Looper
import app.ads.AdsConsentHandler
import app.ads.JsBridge
import com.google.android.gms.ads.MobileAds
import com.qonversion.android.sdk.Qonversion
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs what is posted to the main thread. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Clears the process-wide state that one Robolectric test would otherwise hand to the next. */
fun newProcess() {
    AdsConsentHandler.instance = null
    Qonversion.shared.logout()
    MobileAds.initializeCount = 0
}

/** Makes entitlement [id] active in the billing stand-in, as a paid purchase would. Test code only. */
fun grantEntitlement(id: String) = synchronized(Qonversion.shared) {
    val granted = Qonversion::class.java.getDeclaredField("granted").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    (granted.get(Qonversion.shared) as MutableSet<String>) += id
}

/** Starts the main screen as Android would, from [intent] if given, and lets its posted work run. */
fun startMain(intent: Intent? = null): MainActivity {
    newProcess()
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
}

/** The bridge a page reaches as window.TextWithAPI. */
val MainActivity.page: JsBridge get() = shadowOf(webView).getJavascriptInterface("TextWithAPI") as JsBridge

/** The last reply the bridge evaluated in the page. */
val MainActivity.lastJs: String? get() = shadowOf(webView).lastEvaluatedJavascript
