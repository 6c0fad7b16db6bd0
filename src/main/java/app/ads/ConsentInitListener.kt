package app.ads

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Gives MobileAds.initialize in LauncherStartupCoroutine its required listener.
 */
class ConsentInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // The initialization result is not used here.
    }
}
