package app.ads

import android.util.Log
import app.textwith.App
import com.qonversion.android.sdk.dto.QRemoteConfig
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.listeners.QonversionRemoteConfigCallback

class RemoteConfigCallback(private val app: App) : QonversionRemoteConfigCallback {
    override fun onSuccess(remoteConfig: QRemoteConfig) {
		// A missing or non-string "order" leaves App.subOrder unchanged.
		val source = remoteConfig.payload["order"] as? String ?: return
		app.subOrder = source
    }
    override fun onError(error: QonversionError) {
        // Errors are only logged, so subOrder keeps its previous value.
        Log.e("Qonversion", "Failed to fetch remote config: $error")
    }
}
