/*
 * Robolectric tests of app start, the launcher and the main screen. They cover the notification
 * channel and the Locale analytics property, the launcher's hand-off to MainActivity, and the
 * WebView setup with its JavaScript bridge. They also check which deep links and page links stay
 * in the app, when app-open ads are shown, back navigation and pull to refresh. Private fields are
 * read by reflection where the code exposes no accessor.
 */
package app.textwith

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ads.AppOpenAdManager
import app.ads.AppWebViewClient
import app.ads.JsBridge
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * The page a plain launch loads, and also the fallback for rejected deep links.
     */
    private val start = "https://textwith.example/jesus/?utm_source=app_launch&utm_medium=Android"

    @Test
    fun appStartSetsUpChannelAndLocale() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(NotificationManager::class.java)
        assertEquals("Reminders", manager.getNotificationChannel("reminder_channel").name)
        val locale = Locale.getDefault()
        // The Locale user property is language and country joined by an underscore, for example
        // "en_US".
        assertEquals(locale.language + "_" + locale.country, FirebaseAnalytics.getInstance(app).userProperties["Locale"])
    }

    @Test
    fun launcherStartsAdsAndOpensMainScreen() {
        // newProcess() is called first so the launcher's ads start is counted from zero.
        newProcess()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get()
        assertEquals("3.0.1", launcher.findViewById<TextView>(R.id.subtitle).text.toString())
        var next: Intent? = null
        // Polls up to 100 rounds, sleeping 50 ms only when nothing has started, so the wait is at
        // most about 5 seconds.
        for (i in 0 until 100) {
            idle()
            next = shadowOf(launcher).nextStartedActivity ?: run { Thread.sleep(50); null }
            if (next != null) break
        }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(launcher.isFinishing)
        // Only one initialization by the time the main screen opens.
        assertEquals(1, MobileAds.initializeCount)
    }

    @Test
    fun mainScreenLoadsStartPageWithBridge() {
        val activity = startMain()
        val web = shadowOf(activity.webView)
        assertEquals(start, web.lastLoadedUrl)
        // The user agent keeps its default text and gains the app suffix " TextWithApp/jesus.42".
        assertTrue(activity.webView.settings.userAgentString.endsWith(" TextWithApp/jesus.42"))
        assertTrue(activity.webView.settings.javaScriptEnabled && activity.webView.settings.domStorageEnabled)
        assertTrue(web.getJavascriptInterface("TextWithAPI") is JsBridge)
        assertTrue(web.webViewClient is AppWebViewClient)
    }

    @Test
    fun deepLinksOpenOnlyListedHttpsHosts() {
        // Each link starts a fresh main screen from a VIEW intent and returns the URL it loaded.
        fun open(link: String) =
            shadowOf(startMain(Intent(Intent.ACTION_VIEW, Uri.parse(link))).webView).lastLoadedUrl
        assertEquals("https://a.chatsite.example/p", open("https://a.chatsite.example/p"))
        // "xchatsite.example" only ends with the listed name and is not a subdomain of it, so it
        // falls back to the start page. The plain http link also falls back.
        assertEquals(start, open("https://xchatsite.example/p"))
        assertEquals(start, open("http://textwith.example/p"))
    }

    @Test
    fun pageLinksStayOrLeave() {
        val activity = startMain()
        val client = shadowOf(activity.webView).webViewClient
        fun go(link: String) = client.shouldOverrideUrlLoading(activity.webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        val app = shadowOf(activity.application)
        // false keeps the link in the WebView; a different case in the host still counts as the
        // app's host.
        assertFalse(go("https://TEXTWITH.example/more"))
        // true means the link left the WebView; mailto becomes an ACTION_SENDTO intent.
        assertTrue(go("mailto:a@b.example"))
        assertEquals(Intent.ACTION_SENDTO, app.nextStartedActivity.action)
        app.checkActivities(true) // with no mail app the link is dropped, not a crash
        assertTrue(go("mailto:a@b.example"))
        val browse = Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example/"))
        // A resolvable browser is registered, so the external https link opens as ACTION_VIEW with
        // the same URI.
        shadowOf(activity.packageManager).addResolveInfoForIntent(browse, ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        assertTrue(go("https://elsewhere.example/"))
        assertEquals(browse.data, app.nextStartedActivity.data)
        // Each started page is logged as a screen_view whose screen_name is the URL.
        client.onPageStarted(activity.webView, start, null)
        val (name, bundle) = activity.analytics.events.last()
        assertEquals("screen_view" to start, name to bundle.getString("screen_name"))
    }

    @Test
    fun appOpenAdShowsFromSecondReturn() {
        val app = startMain().application as App
        // The manager is a private field of App, so it is read by reflection.
        val manager = App::class.java.getDeclaredField("appOpenAdManager").apply { isAccessible = true }
            .get(app) as AppOpenAdManager
        // Each call is the process lifecycle's ON_START: the app coming back to the foreground.
        app.onMoveToForeground()
        idle()
        // The first return only loads an ad, and the second keeps the same one.
        val loaded = manager.appOpenAd!!
        app.onMoveToForeground()
        idle()
        assertSame(loaded, manager.appOpenAd)
        app.onMoveToForeground()
        idle()
        // The third return shows the ad, which is replaced by a new load and is not showing once
        // idle.
        assertNotSame(loaded, manager.appOpenAd)
        assertFalse(manager.isShowing)
    }

    @Test
    fun backWalksHistoryAndPullRefreshes() {
        val activity = startMain()
        val web = shadowOf(activity.webView)
        // With history, back calls goBack and keeps the activity. Without history, back finishes
        // it.
        web.setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)
        web.setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        val refresh = startMain().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        refresh.isRefreshing = true
        // The listener lives in SwipeRefreshLayout's private mListener field, so it is invoked
        // directly to check that the spinner ends.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertFalse(refresh.isRefreshing)
    }
}
