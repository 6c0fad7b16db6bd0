/*
 * Restores purchases through Qonversion and reports the outcome through EntitlementsCallback type
 * 1.
 */
package app.ads

import com.qonversion.android.sdk.Qonversion

class RestoreAction(private val controller: JsBridge) : () -> Unit {
    override fun invoke() {
        Qonversion.shared.restore(EntitlementsCallback(target = controller, type = 1))
    }
}
