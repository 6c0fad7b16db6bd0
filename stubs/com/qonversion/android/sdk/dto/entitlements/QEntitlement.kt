// Stand-in for the Qonversion SDK (billing service not available here).
package com.qonversion.android.sdk.dto.entitlements

data class QEntitlement(val isActive: Boolean)
