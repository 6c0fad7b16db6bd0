// Stand-in for the Qonversion SDK (billing service not available here).
package com.qonversion.android.sdk.dto.offerings

import com.qonversion.android.sdk.dto.products.QProduct

data class QOfferings(val availableOfferings: List<QOffering>)

data class QOffering(val offeringID: String, val products: List<QProduct>)
