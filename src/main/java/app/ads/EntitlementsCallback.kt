/*
 * Routes Qonversion entitlement results to either a JsBridge or the App, chosen by the integer
 * type. Type 0 (used by purchases) and type 1 (used by restores) cast target to JsBridge and post
 * WebView tasks; any other value casts it to App and updates the premium and ad state. Each branch
 * casts without a check, so a type that does not match the target's class throws
 * ClassCastException. On success, the bridge branches post one of two actions, depending on
 * whether the premium entitlement (keyed by the R.string.premium text) is present and active, and
 * then call checkEntitlements. Errors post the JSON-encoded description as a script and log the
 * code, except for a canceled purchase.
 */
package app.ads

import android.util.Log
import app.textwith.App
import app.textwith.R
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.QonversionErrorCode
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class EntitlementsCallback(private val target: Any, private val type: Int) : QonversionEntitlementsCallback {
    override fun onError(error: QonversionError) {
        when (type) {
            0 -> {
                (target as JsBridge).apply {
                    when {
                        // A canceled purchase posts a single action with no error text and no
                        // logging; only type 0 makes this distinction, and the restore branch
                        // treats every error alike.
                        error.code == QonversionErrorCode.PurchaseCanceled -> {
                            webView.post(WebViewTask(controller = this, action = 6))
                        }
                        else -> {
                            // Json.encodeToString turns the description into a quoted, escaped
                            // JSON string literal before it reaches the script task.
                            webView.post(
                                WebViewScriptTask(
                                    controller = this, message = Json.encodeToString(error.description), scriptType = 2
                                )
                            )
                            activity.logItemSelected(error.code.name, error.description)
                        }
                    }
                }
            }
            1 ->
                (target as JsBridge).apply {
                    webView.post(
                        WebViewScriptTask(
                            scriptType = 3,
                            controller = this,
                            message = Json.encodeToString(error.description),
                        )
                    )
                    activity.logItemSelected(error.code.name, error.description)
                }
            else -> {
                (target as App).run {
                    // A failed check leaves isPremium false and turns ads on for the
                    // MainActivity, if one is still referenced.
                    isPremium = false
                    mainActivityRef?.get()?.run {
                        runOnUiThread(MultiTask(this, true))
                        showAds = true
                    }
                }
                Log.e("AppOpenAdManager", "Unable to check entitlements")
            }
        }
    }

    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
        when (type) {
            0 -> {
                (target as JsBridge).apply {
                    // A missing premium entitlement is handled exactly like an inactive one: both
                    // paths post action 5.
                    entitlements[activity.resources.getString(R.string.premium)]?.let {
                        if (it.isActive) {
                            webView.post(WebViewTask(controller = this, action = 4))
                        } else webView.post(WebViewTask(controller = this, action = 5))
                    } ?: webView.post(WebViewTask(controller = this, action = 5))
                    checkEntitlements()
                }
            }
            1 -> {
                (target as JsBridge).apply {
                    // As in the purchase branch, a missing or inactive entitlement posts the same
                    // action, 8.
                    entitlements[activity.resources.getString(R.string.premium)]?.let {
                        if (it.isActive) {
                            webView.post(WebViewTask(controller = this, action = 7))
                        } else webView.post(WebViewTask(controller = this, action = 8))
                    } ?: webView.post(WebViewTask(controller = this, action = 8))
                    checkEntitlements()
                }
            }
            else -> {
                (target as App).run {
                    // isPremium is true only when the premium entitlement exists and is active, and
                    // ads show exactly when it is false.
                    isPremium = entitlements[getString(R.string.premium)]?.isActive ?: false
                    mainActivityRef?.get()?.run {
                        val show = !isPremium
                        runOnUiThread(MultiTask(this, show))
                        showAds = show
                    }
                }
            }
        }
    }
}
