/*
 * Sets up process-wide services at app start and shows app-open ads when the app returns to the
 * foreground. onCreate initializes Firebase and Qonversion, and asks Qonversion for products,
 * entitlements and the "sub_order" remote config through callbacks that receive this App. It also
 * creates the reminder notification channel and records the device locale as an analytics user
 * property. The activity lifecycle callbacks keep currentActivity on the latest started activity.
 * On each foreground return, the process lifecycle observer uses that activity to show or load an
 * ad through appOpenAdManager.
 */
package app.textwith

import app.ads.AppOpenContentCallback
import app.ads.AppOpenAdManager
import app.ads.EntitlementsCallback
import app.ads.ProductsCallback
import app.ads.RemoteConfigCallback

import callbacks.ShowCompleteListener

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QEnvironment
import com.qonversion.android.sdk.dto.QLaunchMode

import java.lang.ref.WeakReference
import java.util.Date
import java.util.Locale

class App : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Holds the latest started activity. It stays unchanged while an ad is showing and is cleared
     * when that activity is destroyed, so onMoveToForeground gets either a live activity or null.
     */
    private var currentActivity: Activity? = null
    var isPremium = false
    var subOrder = "madl"
    private lateinit var appOpenAdManager: AppOpenAdManager
    /**
     * Held weakly so the Application does not keep a destroyed MainActivity in memory.
     * MainActivity sets it in its own onCreate.
     */
    var mainActivityRef: WeakReference<MainActivity>? = null

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        Qonversion.initialize(
            QonversionConfig.Builder(
                this, resources.getString(R.string.project_key), QLaunchMode.SubscriptionManagement
                 ).setEnvironment(QEnvironment.Production).build())
        Qonversion.shared.products(ProductsCallback(this))
        Qonversion.shared.checkEntitlements(EntitlementsCallback(this, 2))
        Qonversion.shared.remoteConfig("sub_order", RemoteConfigCallback(this))
        registerActivityLifecycleCallbacks(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val description = getString(R.string.channel_description)
            // This id must match the one AlarmReceiver posts to. Channels exist only from Android
            // O on.
            val channel = NotificationChannel("reminder_channel", name, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = description
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
        val analytics = FirebaseAnalytics.getInstance(this)
        val locale = Locale.getDefault()
        // English in the United States gives "en_US". When no country is set, the value ends in an
        // underscore, as in "en_".
        val localeString = locale.language + "_" + locale.country
        analytics.setUserProperty("Locale", localeString)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // The observer is added before this assignment. That works because ON_START and
        // onActivityStarted only fire once an activity starts, which happens after
        // Application.onCreate returns.
        appOpenAdManager = AppOpenAdManager(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        val activity = currentActivity
        if (activity != null) {
            val handler = ShowCompleteListener(6)
            // Nothing is shown while a show is in progress or to a premium user; when no ad is
            // loaded or it is stale, a new one is loaded instead.
            if (!appOpenAdManager.app.isPremium && !appOpenAdManager.isShowing) {
                // a loaded ad is only reused while it is less than four hours old
                if (appOpenAdManager.appOpenAd != null && (Date().time - appOpenAdManager.loadedAtMillis) < 14400000) {
                    // the ad is shown from the second foreground return on
                    if (++appOpenAdManager.adCounter >= 2) {
                        appOpenAdManager.appOpenAd?.fullScreenContentCallback =
                            AppOpenContentCallback(appOpenAdManager, handler, activity)
                        // The flag is set before show so that onActivityStarted ignores the ad's
                        // screen and a second foreground event cannot show it again.
                        appOpenAdManager.isShowing = true
                        appOpenAdManager.appOpenAd?.show(activity)
                    }
                }
                else appOpenAdManager.loadAd(activity)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // Any activity started while an ad is on screen is ignored, so currentActivity stays on
        // the activity that was there before.
        if (!appOpenAdManager.isShowing) currentActivity = activity
    }
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // Compares by identity, so destroying some other activity leaves the current one in place.
        if (currentActivity === activity) currentActivity = null
    }
}
