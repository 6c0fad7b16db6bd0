// Stand-in for the Qonversion SDK (billing service not available here).
package com.qonversion.android.sdk.dto

enum class QEnvironment { Production }

enum class QLaunchMode { SubscriptionManagement }

enum class QonversionErrorCode { ProductNotFound, PurchaseCanceled }

data class QonversionError(val code: QonversionErrorCode, val description: String)

data class QRemoteConfig(val payload: Map<String, Any>)

data class QPurchaseModel(val productId: String)
