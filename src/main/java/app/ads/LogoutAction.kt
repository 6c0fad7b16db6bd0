package app.ads

import androidx.lifecycle.lifecycleScope
import app.textwith.App
import com.qonversion.android.sdk.Qonversion
import kotlinx.coroutines.launch

class LogoutAction(
    private val controller: JsBridge,
) : () -> Unit {
    override fun invoke() {
        Qonversion.shared.logout()
        val app = controller.activity.applicationContext as App
        // Same reset as a failed entitlement check; only a later successful check sets isPremium
        // again.
        app.isPremium = false
        controller.activity.lifecycleScope.launch { controller.clearCredentialState() }
    }
}
