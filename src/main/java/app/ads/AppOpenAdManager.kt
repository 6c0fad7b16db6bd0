/*
 * Holds the state of one app open ad, which it shares with its load and content callbacks. loadAd
 * starts a request, and AppOpenLoadCallback stores the ad and its load time and clears isLoading.
 * AppOpenContentCallback drops the ad after it is dismissed or fails to show, then loads again.
 */
package app.ads

import android.content.Context
import android.content.res.Configuration
import app.textwith.App
import app.textwith.R
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenAdManager(val app: App) {
    var isLoading: Boolean = false
	var isShowing: Boolean = false
	var appOpenAd: AppOpenAd? = null
	var loadedAtMillis: Long = 0
	var adCounter: Int = 0
	fun loadAd(context: Context) {
		// Skip while loading or while a loaded ad is younger than four hours
		if (isLoading || (this.appOpenAd != null && Date().time - this.loadedAtMillis < 14400000)) return
		val orientation = if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT else AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE
		this.isLoading = true
        AppOpenAd.load(
            context,
			this.app.resources.getString(R.string.app_open_id),
			AdRequestFactory.buildAdRequest(context),
            orientation,
            AppOpenLoadCallback(this)
		)
	}
}
