// Stand-in for the Qonversion SDK (billing service not available here).
package com.qonversion.android.sdk.dto.products

import java.util.Currency

data class QProduct(
    val qonversionID: String,
    val subscriptionPeriod: QSubscriptionPeriod?,
    val storeDetails: QProductStoreDetails?,
)

data class QSubscriptionPeriod(val unitCount: Int, val unit: Unit) {
    enum class Unit { Day, Week, Month, Year }
}

/** Subscriptions carry a base plan, one-time products in-app details. */
data class QProductStoreDetails(
    val defaultSubscriptionOfferDetails: QProductOfferDetails?,
    val inAppOfferDetails: QProductPricing?,
)

data class QProductOfferDetails(val basePlan: QProductPricing?)

data class QProductPricing(val price: QProductPrice)

data class QProductPrice(val priceAmountMicros: Long, val currency: Currency?)
