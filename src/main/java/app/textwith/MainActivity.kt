/*
 * Hosts the web app in a WebView and links it to native sign-in, analytics and ads. onCreate sets
 * up a JavaScript bridge, a client that knows the allowed host domains and a tagged user agent. It
 * loads the start page or an incoming app link, then refreshes ad consent and starts the ads SDK
 * once consent allows. Sign-in goes through Credential Manager: fetchAuthorizedCredential falls
 * back to fetchGoogleCredential. Every outcome is posted to the WebView's thread as a
 * TaskDispatcher or MainActivityTask carrying a code. Loading of ads is delegated to AdLoadTask.
 */
package app.textwith

import app.ads.AdLoadTask
import app.ads.AdRequestFactory
import app.ads.AdsConsentHandler
import app.ads.AdsInitListener
import app.ads.AppWebViewClient
import app.ads.JsBridge
import app.ads.MainActivityTask

import consent.ConsentSuccessListener
import app.dispatch.TaskDispatcher
import failure.ConsentFailureListener
import refresh.RefreshListener

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.android.ump.ConsentRequestParameters
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

class MainActivity : AppCompatActivity(), OnUserEarnedRewardListener {

    lateinit var webView: WebView
    lateinit var googleMobileAdsConsentManager: AdsConsentHandler
    lateinit var analytics: FirebaseAnalytics
    var interstitialAd: InterstitialAd? = null
    var rewardedInterstitialAd: RewardedInterstitialAd? = null
    /**
     * Set before an interstitial load is posted and checked by loadInterstitialAd, so only one
     * such load is requested at a time.
     */
    var interstitialRequested = false
    var interstitialCallCount = 0
    /**
     * Set by onUserEarnedReward once a rewarded ad grants its reward.
     */
    var rewarded = false
    var showAds = true
    /**
     * getAndSet(true) returns the old value, so only the first caller that finds it false runs
     * MobileAds.initialize.
     */
    val adsInitialized = AtomicBoolean(false)
    val credentialManager = CredentialManager.create(this)

    /**
     * Offers every Google account on the device, because authorized-account filtering and
     * auto-select are both off. The call suspends until the user picks an account or the request
     * fails.
     */
    suspend fun fetchGoogleCredential() {
        val googleIdOption = GetGoogleIdOption.Builder()
            .setServerClientId(getString(R.string.web_client_id))
            .setFilterByAuthorizedAccounts(false)
            .setAutoSelectEnabled(false)
            .build()
        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()
        try {
            val result = credentialManager.getCredential(
                context = this@MainActivity,
                request
                )
            handleCredentialResult(result)
            } catch (e: GetCredentialException) {
                Log.e(
                    "MainActivity",
                    "Credential exception: " + e.errorMessage + " " + e.type
                    )
                // Credential Manager errors and other exceptions are posted with different codes.
                // Posting runs the dispatch on the UI thread that owns the WebView.
                webView.post( TaskDispatcher(
                    7,
                    target = this,
                    payload = e
                     )
                )
            } catch (e: Exception) {
                Log.e(
                    "MainActivity",
                    "Exception: " + e.message
                    )
                webView.post( TaskDispatcher(
                    8,
                    target = this,
                    payload = e
                     )
                )
            }
    }
    /**
     * Only a CustomCredential of the Google ID token type is parsed. Other kinds go through
     * MainActivityTask, with one code for an unexpected custom type and another for a non-custom
     * credential.
     */
    fun handleCredentialResult(result: GetCredentialResponse) {
        val credential = result.credential
        if (credential is CustomCredential) {
            if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                val googleIdTokenCredential = try {
                    val bundle = credential.data
                    GoogleIdTokenCredential.createFrom(bundle)
                } catch (e: GoogleIdTokenParsingException) {
                    Log.e(
                        "MainActivity",
                        "Received an invalid google id token response",
                        e
                        )
                    webView.post(TaskDispatcher(10, this, e))
                    // Returns early so a token that failed to parse is reported only as an error,
                    // never also as a sign-in result.
                    return
                }
                webView.post(TaskDispatcher(
                    9,
                    target = this,
                    payload = googleIdTokenCredential
                     )
                )
            } else {
                Log.e(
                    "MainActivity",
                    "Unexpected type of credential"
                    )
                webView.post(
                    MainActivityTask(
                        this,
                        2
                         )
                )
            }
        } else {
            Log.e("MainActivity", "Unexpected type of credential")
            webView.post(
                MainActivityTask(
                    this,
                    3
                     )
            )
        }
    }
    /**
     * Tries a silent sign-in first. With filtering by authorized accounts and auto-select on, a
     * previously used account can come back without a picker.
     */
    suspend fun fetchAuthorizedCredential() {
        val googleIdOption = GetGoogleIdOption.Builder()
            .setServerClientId(getString(R.string.web_client_id))
            .setAutoSelectEnabled(true)
            .setFilterByAuthorizedAccounts(true)
            .build()
        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()
        try {
            val result = credentialManager.getCredential(
                context = this@MainActivity,
                request
                )
            handleCredentialResult(result)
        } catch (e: GetCredentialException) {
            Log.e(
                "MainActivity",
                "Credential exception: " + e.errorMessage + " " + e.type
                )
            // Only the no-credential case falls through to the full account picker. Other
            // failures, such as a cancelled prompt, stop here after logging, and exceptions of
            // other types reach the caller.
            if (e.type == "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL") fetchGoogleCredential()
        }
    }
    fun loadInterstitialAd() {
        // An ad already held or a load already requested both stop a new request. The flag is set
        // before posting, so a second call made before AdLoadTask runs also returns early.
        if (interstitialRequested) return
        if (interstitialAd != null) return
        interstitialRequested = true
        val adRequest = AdRequestFactory.buildAdRequest(this)
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(AdLoadTask(this, adRequest, 1))
    }
    fun loadRewardedAd() {
        // Unlike loadInterstitialAd, there is no guard here, so each call starts another load.
        val adRequest = AdRequestFactory.buildAdRequest(this)
        runOnUiThread( AdLoadTask(
            this,
            adRequest,
            0
             )
        )
    }
    fun logItemSelected(id: String, name: String) {
        val bundle = Bundle()
        // content_type is always "error", so each select_item event records an error id and name.
        bundle.putString(
            "content_type",
            "error"
            )
        bundle.putString(
            "item_id",
            id
            )
        bundle.putString(
            "item_name",
            name
            )
        analytics.logEvent(
            "select_item",
            bundle
            )
    }
    override fun onBackPressed() {
        // Back first steps through the WebView's history and leaves the activity only when no
        // earlier page remains.
        if (webView.canGoBack()) webView.goBack()
        else super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        (application as App).mainActivityRef = WeakReference(this)
        analytics = Firebase.analytics
        // Devices whose smallest width is under 600dp, such as 411, are locked to portrait. Those
        // at 600dp or more keep rotating.
        if(resources.configuration.smallestScreenWidthDp < 600) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        webView = findViewById(R.id.webView)
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // longVersionCode exists only from Android P on; earlier versions read the int
        // versionCode.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode.toString() else packageInfo.versionCode.toString()
        val hostDomains = listOf(
            getString(R.string.domain_name),
            "chatsite.example"
             )
        val versionName = getString(R.string.app_key) + "." + versionCode
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // With a version code of 42, the user agent gains " TextWithApp/" followed by the app key
        // and ".42".
        settings.userAgentString = settings.userAgentString +
                " TextWithApp/" + versionName
        // Page scripts reach JsBridge through the global name TextWithAPI, which needs the
        // JavaScript setting enabled above.
        webView.addJavascriptInterface(JsBridge(webView, this), "TextWithAPI")
        webView.webViewClient = AppWebViewClient(hostDomains, this)
        // The start page is loaded first. An app link handled below replaces it with a second
        // loadUrl.
        webView.loadUrl("https://" + getString(R.string.domain_name) + "/jesus/?utm_source=app_launch&utm_medium=Android")
        // The consent manager comes from AdsConsentHandler.pool with the application context.
        // consent is a separate handler bound to this activity and is passed to both listeners.
        googleMobileAdsConsentManager = AdsConsentHandler.pool.getInstance(applicationContext)
        val consent = AdsConsentHandler(host = this)
        val todayDateLong = Calendar.getInstance().timeInMillis
        val prefs: SharedPreferences = getSharedPreferences("app_prefs", MODE_PRIVATE)
        val lastConsentDate = prefs.getLong("consent_date", 0L)
        // consent is reset when none is stored or the stored one is 13 months old
        if (lastConsentDate != 0L) {
            val maxConsentLifeDate = Calendar.getInstance()
            maxConsentLifeDate.timeInMillis = lastConsentDate
            // Calendar.add clamps to the month's last day. A consent saved on a 31st therefore
            // expires on the 30th when the month thirteen months later has only 30 days.
            maxConsentLifeDate.add(Calendar.MONTH, 13)
            if (todayDateLong >= maxConsentLifeDate.timeInMillis) googleMobileAdsConsentManager.consentInformation.reset()
        }
        else googleMobileAdsConsentManager.consentInformation.reset()
        // The update runs asynchronously, and its outcome reaches ConsentSuccessListener or
        // ConsentFailureListener later.
        googleMobileAdsConsentManager.consentInformation.requestConsentInfoUpdate(
            this,
            ConsentRequestParameters.Builder().build(),
            ConsentSuccessListener(
                this,
                googleMobileAdsConsentManager,
                consent,
                3
                 ),
            ConsentFailureListener(
                consent,
                7
                 )
            )
        // This is checked at once against the consent state already stored. After a reset above,
        // it stays false until consent is gathered again.
        if (googleMobileAdsConsentManager.consentInformation.canRequestAds() && !adsInitialized.getAndSet(true)) MobileAds.initialize(this, AdsInitListener(this))
        val deeplink = intent
        if (deeplink != null && deeplink.action == Intent.ACTION_VIEW) {
            val uri = deeplink.data
            // Only https links whose host is a listed domain or one of its subdomains are opened.
            // Other VIEW intents keep the start page.
            if (uri != null && isAppLink(uri, hostDomains)) webView.loadUrl(uri.toString())
        }
        swipeRefreshLayout.setOnRefreshListener(RefreshListener(
            7,
            this,
            swipeRefreshLayout
            )
        )
    }
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        rewarded = true
    }
    /**
     * For a listed domain d, hosts d and x.d match but xd does not, because a subdomain must end
     * in a dot followed by d. The scheme check ignores case, so HTTPS passes, while http or a
     * missing host returns false.
     */
    private fun isAppLink(uri: Uri, hosts: List<String>): Boolean {
        if (!"https".equals(uri.scheme, ignoreCase = true)) return false
        val host = uri.host?.lowercase() ?: return false
        return hosts.any { domain ->
            val d = domain.lowercase()
            host == d || host.endsWith(".$d")
        }
    }
}
