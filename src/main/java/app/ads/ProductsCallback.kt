/*
 * Callback for a Qonversion products fetch whose only effect is an error log under the Qonversion
 * tag, with the error's text appended.
 */
package app.ads

import android.util.Log
import app.textwith.App
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.listeners.QonversionProductsCallback

class ProductsCallback(private val app: App): QonversionProductsCallback {
    override fun onSuccess(products: Map<String, QProduct>) {
        // The fetched products are not used
    }
    override fun onError(error: QonversionError) {
        Log.e("Qonversion", "Failed to fetch products: $error")
    }
}
