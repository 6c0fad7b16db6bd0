/*
 * Exposes native features to the page's JavaScript through @JavascriptInterface methods:
 * Qonversion purchases, restores and prices, subscription management, sharing, reminder alarms,
 * interstitials, in-app review and consent options. Most calls answer asynchronously by posting a
 * task to the WebView rather than returning a value, and UI work goes through runOnWebView.
 * Purchase, restore and price calls first compare an optional appId with the app_key resource.
 */
package app.ads

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.app.NotificationManagerCompat
import app.dispatch.TaskDispatcher
import app.textwith.AlarmReceiver
import app.textwith.App
import app.textwith.MainActivity
import app.textwith.R
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.dto.products.QProductPrice
import com.qonversion.android.sdk.dto.products.QSubscriptionPeriod
import org.json.JSONObject
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class JsBridge(val webView: WebView, val activity: MainActivity) {
    private val reviewManager: ReviewManager
    /**
     * Set once the notification settings screen has been opened, so later scheduleNotification
     * calls on this bridge never reopen it.
     */
    private var notificationSettingsOpened: Boolean = false
    /**
     * JavaScript interface methods are called off the main thread, so work that touches the UI or
     * the WebView is posted to it wrapped in a TaskDispatcher.
     */
    private fun runOnWebView(task: () -> Unit) {
        webView.post(TaskDispatcher(12, this, task))
    }

    /**
     * Both requests are asynchronous. The "sub_order" remote config result is handled by
     * RemoteConfigCallback, which only updates App.subOrder.
     */
    fun checkEntitlements() {
        val app = activity.applicationContext as App
        Qonversion.shared.checkEntitlements(EntitlementsCallback(app, 2))
        Qonversion.shared.remoteConfig("sub_order", RemoteConfigCallback(app))
    }

    @JavascriptInterface
    fun identify(user: String) {
        runOnWebView(IdentifyUserAction(user, this))
    }
    @JavascriptInterface
    fun logout() {
        runOnWebView(LogoutAction(this))
    }

    @JavascriptInterface
	fun fetchVariable(key: String) {
		// Only the subOrder key is handled, and any other key gets no reply from this call.
		if (key == "subOrder") webView.post(
			TaskDispatcher(13, this, activity.applicationContext as App)
		)
	}

    @JavascriptInterface
    fun purchase(product: String, appId: String?) {
        // A null appId skips the check. A mismatch with the app_key resource is reported through
        // PurchaseResultTask and returns before any purchase starts.
        if (appId != null) {
            val appKey = activity.resources.getString(R.string.app_key)
            if (appKey != appId) {
                Log.e("TextWithJSAPI", "Wrong app $appId specified in purchase")
                webView.post(PurchaseResultTask(this, appKey, appId, 0))
                return
            }
        }
        runOnWebView(PurchaseAction(product, this))
    }
    @JavascriptInterface
    fun manageSubs() {
        // Tries the Play Store app first by pinning its package; if that fails, the same
        // subscriptions URL opens in any viewer.
        val subscriptionsIntent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions?package=app.textwith.jesus")
        subscriptionsIntent.setData(uri)
        subscriptionsIntent.setPackage("com.android.vending")
        try {
            activity.startActivity(subscriptionsIntent)
        } catch (_: ActivityNotFoundException) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity.startActivity(intent)
        }
    }
    @JavascriptInterface
    fun shareURL(url: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.setType("text/plain");
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            url
        )
        activity.startActivity(
            Intent.createChooser(
                shareIntent,
                activity.getString(R.string.share_url)
            )
        )
    }

    @JavascriptInterface
	fun scheduleNotification(dateString: String) {
		// When notifications are off, the settings screen opens only once, aimed at
		// reminder_channel on Android O and later. Scheduling continues either way.
		if (!NotificationManagerCompat.from(activity).areNotificationsEnabled() && !notificationSettingsOpened) {
            val intent = Intent()
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "reminder_channel")
			}
            activity.startActivity(intent)
			notificationSettingsOpened = true
		}
		try {
			// Expects an ISO-style timestamp with milliseconds and a zone suffix such as Z. A
			// string that does not parse is logged, and nothing is scheduled.
			val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.getDefault())
			dateFormat.timeZone = TimeZone.getTimeZone("UTC")
			val date: Date? = dateFormat.parse(dateString)
            val intent = Intent(activity, AlarmReceiver::class.java)
            // Request code 0 with the same intent yields the same PendingIntent on every call, so
            // each set() replaces the previous alarm rather than adding another.
            val pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (date != null) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, date.time, pendingIntent)
            }
		} catch (_: ParseException) {
			Log.e("TextWithJSAPI", "Failed to parse date string $dateString")
		}
    }

    companion object {
        /**
         * Formats an amount in whole currency units for the device language with the product's
         * currency. With no currency code, it falls back to the default locale's currency.
         */
        fun formatPrice(price: QProductPrice, result: Double): String {
            val currencyCode = price.currency?.currencyCode
            val locale = Locale.getDefault()
            val currencyFormatter = if (currencyCode != null) {
                val customLocale = Locale(locale.language, currencyCode)
                NumberFormat.getCurrencyInstance(customLocale).apply {
                    currency = Currency.getInstance(currencyCode)
                }
            } else {
                NumberFormat.getCurrencyInstance(Locale.getDefault())
            }
            return currencyFormatter.format(result)
        }
    }

    @JavascriptInterface
    fun fetchPrices(offeringName: String, appId: String?) {
        // Same app_key check as purchase, but with a different last argument to
        // PurchaseResultTask.
        if (appId != null) {
            val appKey = activity.resources.getString(R.string.app_key)
            if (appKey != appId) {
                Log.e("TextWithJSAPI", "Wrong app $appId specified")
                webView.post(PurchaseResultTask(this, appKey, appId, 2))
                return
            }
        }
        // While offerings or its available list is null, JavaScript is told through
        // OfferingsUnavailableTask, and no lookup happens.
        offerings?.availableOfferings ?: run {
            Log.e("TextWithJSAPI", "Offerings are not available!")
            webView.post(OfferingsUnavailableTask(this, 3))
            return
        }

        val offering = offerings?.availableOfferings?.find { it.offeringID == offeringName }
        if (offering != null) {
            val products = offering.products
            // Result keys are year, month and once, and a later product with the same key replaces
            // an earlier one.
            val result = JSONObject()
            for (product in products) {
                val productDetails = JSONObject()
                productDetails.put("id", product.qonversionID)
                val subscriptionPeriod = product.subscriptionPeriod
                if (subscriptionPeriod != null) {
                    // A Month unit keeps its count and any other unit counts as 12, so a 3-month
                    // plan gives 3 and a yearly plan gives 12.
                    val months = if (subscriptionPeriod.unit == QSubscriptionPeriod.Unit.Month) subscriptionPeriod.unitCount else 12
                    productDetails.put("months", months)
                    val price = product.storeDetails?.defaultSubscriptionOfferDetails?.basePlan?.price
                    if (price != null) {
						// Integer division turns micros into hundredths of the currency and drops
						// the rest. For 4,990,000 micros, total is 499, so price formats 4.99, and
						// with 12 months the monthly price formats 499 / 1200.0, about 0.42.
						val total = price.priceAmountMicros / 10000
                        productDetails.put("price", formatPrice(price, total / 100.0))
						productDetails.put("monthly", formatPrice(price, total / (months * 100.0)))
                    }
                    // Only a Year unit goes under year, and every other unit goes under month.
                    val key = if (subscriptionPeriod.unit == QSubscriptionPeriod.Unit.Year) "year" else "month"
                    // put() returns the object itself, so subscriptions never reach the in-app branch below
                    if (result.put(key, productDetails) != null) {
                        continue
                    }
                }
                // Products without a subscription period end up here under once, with a price only
                // when in-app offer details exist.
                val price = product.storeDetails?.inAppOfferDetails?.price
                if (price != null) {
					val total = price.priceAmountMicros / 10000
					productDetails.put("price", formatPrice(price, total / 100.0))
                }
                result.put("once", productDetails)
            }

            // quote() wraps the JSON text in double quotes and escapes it, which turns it into a
            // valid JavaScript string literal.
            val escaped = JSONObject.quote(result.toString())
            webView.post(PricesResultTask(this, escaped, 0))
        } else {
            Log.e("TextWithJSAPI", "Offering $offeringName not found")
            // On a miss, the offering name is passed instead of JSON, with 1 in place of 0.
            webView.post(PricesResultTask(this, offeringName, 1))
        }
    }

    @JavascriptInterface
    fun restorePurchases(appId: String?) {
		if (appId != null) {
			val appKey = activity.resources.getString(R.string.app_key)
			if (appKey != appId) {
				Log.e("TextWithJSAPI", "Wrong app $appId specified in restore")
				webView.post(PurchaseResultTask(this, appKey, appId, 1))
				return
			}
		}
		runOnWebView(RestoreAction(this))
    }

    @JavascriptInterface
    fun showInterstitial() {
        val app = activity.applicationContext as App
        // A premium user gets no interstitial.
        if (app.isPremium) return
            // Without a loaded ad, this call only starts a load and leaves interstitialCallCount
            // unchanged.
            val ad = activity.interstitialAd
        if (ad != null) {
            ad.fullScreenContentCallback =
                FullScreenAdCallback(
                    activity,
                    1
                )
            // With a loaded ad, the task runs only when interstitialCallCount is odd before the
            // increment.
            // Counts 0, 1, 2, 3 run it on the 2nd and 4th calls.
            if (activity.interstitialCallCount % 2 == 1) {
               activity.runOnUiThread(MainActivityTask(activity, 0))
            }
            activity.interstitialCallCount++
        } else activity.loadInterstitialAd()
    }

    @JavascriptInterface
    fun googleAuth() {
        runOnWebView(SubscriptionAction(this, 0))
    }

    @JavascriptInterface
    fun quotaStatus(show: Boolean) {
        // Unlike its neighbours, this passes the Boolean to SubscriptionAction instead of a fixed
        // integer.
        runOnWebView(SubscriptionAction(this, show))
    }

    @JavascriptInterface
    fun showRewarded() {
        runOnWebView(SubscriptionAction(this, 2))

    }
	@JavascriptInterface
	fun requestReview() {
		// The review request is asynchronous. The flow launches only when it succeeds, and a
		// failure is dropped without a log.
		reviewManager.requestReviewFlow().addOnCompleteListener { task ->
			if (task.isSuccessful) {
				reviewManager.launchReviewFlow(activity, task.result)
			}
		}
	}

    @JavascriptInterface
    fun showPrivacyOptions() {
        AdsConsentHandler.pool.getInstance(activity)
        activity.runOnUiThread(RecreateActivityTask(activity, 0))
    }

    @JavascriptInterface
    fun googleAuthAvailable() {
        // These three availability queries reply only by posting OfferingsUnavailableTask, and
        // they differ only in the integer passed.
        webView.post(OfferingsUnavailableTask(this, 0))
    }

    @JavascriptInterface
    fun rewardedAvailable() {
        webView.post(OfferingsUnavailableTask(this, 2))
    }

    @JavascriptInterface
    fun privacyOptionsRequired() {
		webView.post(OfferingsUnavailableTask(this, 1))
    }

    /**
     * fetchPrices reports offerings as unavailable while this or its availableOfferings is null.
     */
    var offerings: QOfferings? = null

    init {
        val context = activity.applicationContext ?: activity
        this.reviewManager = ReviewManagerFactory.create(context)
        // Starts the Qonversion offerings request at construction, with an AdsConsentHandler
        // wrapping this bridge as its callback.
        Qonversion.shared.offerings(AdsConsentHandler(this))
    }
}
