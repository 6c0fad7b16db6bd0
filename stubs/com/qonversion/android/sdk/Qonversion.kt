// Stand-in for the Qonversion SDK (billing service not available here).
package com.qonversion.android.sdk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.qonversion.android.sdk.dto.QEnvironment
import com.qonversion.android.sdk.dto.QLaunchMode
import com.qonversion.android.sdk.dto.QPurchaseModel
import com.qonversion.android.sdk.dto.QRemoteConfig
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.QonversionErrorCode
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.offerings.QOffering
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.dto.products.*
import com.qonversion.android.sdk.listeners.*
import org.json.JSONArray
import org.json.JSONObject
import java.util.Currency

class QonversionConfig(val projectKey: String, val launchMode: QLaunchMode, val environment: QEnvironment) {
    class Builder(context: Context, private val projectKey: String, private val launchMode: QLaunchMode) {
        private var environment = QEnvironment.Production
        fun setEnvironment(environment: QEnvironment) = apply { this.environment = environment }
        fun build() = QonversionConfig(projectKey, launchMode, environment)
    }
}

/**
 * Answers from catalog.json (next to this class on the classpath): nothing is paid, so every
 * entitlement is inactive and purchases close unpaid. Nothing here grants one; only test code,
 * under src/test, can set a paid state.
 */
class Qonversion private constructor() {
    private val catalog = JSONObject(javaClass.getResource("catalog.json")!!.readText())
    private fun <T> JSONArray.list(f: JSONArray.(Int) -> T) = (0 until length()).map { f(it) }

    private val products = catalog.getJSONArray("products").list { getJSONObject(it) }.associate { p ->
        val price = QProductPricing(QProductPrice(p.getLong("priceMicros"), Currency.getInstance(p.getString("currency"))))
        val sub = p.has("unit")
        p.getString("id") to QProduct(
            p.getString("id"),
            if (sub) QSubscriptionPeriod(p.getInt("unitCount"), QSubscriptionPeriod.Unit.valueOf(p.getString("unit"))) else null,
            QProductStoreDetails(if (sub) QProductOfferDetails(price) else null, if (sub) null else price),
        )
    }
    private val offerings = QOfferings(catalog.getJSONArray("offerings").list { getJSONObject(it) }.map { o ->
        QOffering(o.getString("id"), o.getJSONArray("products").list { products.getValue(getString(it)) })
    })
    /** Entitlement id -> ids of the products that grant it. */
    private val grantedBy = catalog.getJSONObject("entitlements").let { e ->
        e.keys().asSequence().associateWith { e.getJSONArray(it).list { getString(it) } }
    }
    private val granted = mutableSetOf<String>()
    private var userId: String? = null

    private fun post(answer: () -> kotlin.Unit) { Handler(Looper.getMainLooper()).post(answer) }

    @Synchronized private fun entitlements() = grantedBy.keys.associateWith { QEntitlement(it in granted) }

    fun products(callback: QonversionProductsCallback) = post { callback.onSuccess(products) }

    fun offerings(callback: QonversionOfferingsCallback) = post { callback.onSuccess(offerings) }

    fun remoteConfig(key: String, callback: QonversionRemoteConfigCallback) {
        val o = catalog.getJSONObject("remoteConfigs").optJSONObject(key)
        val payload = o?.keys()?.asSequence()?.associateWith { o.get(it) } ?: emptyMap()
        post { callback.onSuccess(QRemoteConfig(payload)) }
    }

    fun checkEntitlements(callback: QonversionEntitlementsCallback) {
        val answer = entitlements()
        post { callback.onSuccess(answer) }
    }

    fun restore(callback: QonversionEntitlementsCallback) = checkEntitlements(callback)

    @Synchronized
    fun purchase(activity: Activity, purchaseModel: QPurchaseModel, callback: QonversionEntitlementsCallback) {
        val id = purchaseModel.productId
        val answer = entitlements()
        val error = when {
            id !in products -> QonversionError(QonversionErrorCode.ProductNotFound, "Product $id is not in the catalog")
            grantedBy.none { (e, ids) -> e in granted && id in ids } ->
                QonversionError(QonversionErrorCode.PurchaseCanceled, "No store here: the purchase of $id closed unpaid")
            else -> null
        }
        post { if (error == null) callback.onSuccess(answer) else callback.onError(error) }
    }

    @Synchronized fun identify(userId: String) { this.userId = userId }

    /**
     * Besides forgetting the user id, this also empties the granted set, so later checks report
     * every entitlement inactive.
     */
    @Synchronized fun logout() { userId = null; granted.clear() }

    companion object {
        val shared = Qonversion()

        /**
         * Ignores the config and returns the one shared instance; the real SDK uses the project
         * key to reach Qonversion's servers.
         */
        fun initialize(config: QonversionConfig) = shared
    }
}
