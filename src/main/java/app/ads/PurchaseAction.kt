/*
 * Starts a Qonversion purchase of one product from the bridge's activity and reports the result to
 * the bridge through EntitlementsCallback type 0.
 */
package app.ads

import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QPurchaseModel

class PurchaseAction(private val productId: String, private val controller: JsBridge) : () -> Unit {
    override fun invoke() {
        Qonversion.shared.purchase(
            controller.activity,
            QPurchaseModel(productId = productId),
            EntitlementsCallback(target = controller, type = 0)
        )
    }
}
