/*
 * Calls Qonversion identify with the user id, then asks the bridge to check entitlements.
 */
package app.ads

import com.qonversion.android.sdk.Qonversion

class IdentifyUserAction(private val userId: String, private val controller: JsBridge) : () -> Unit {
    override fun invoke() {
        Qonversion.shared.identify(userId)
        controller.checkEntitlements()
    }
}
