/*
 * Robolectric tests of the consent form and the ad features it gates. The consent form appears as
 * an AlertDialog, and consent() accepts it. The tests then check the stored consent date, the
 * Vungle privacy flags, how many times MobileAds is initialized, banner visibility, and whether
 * interstitial and rewarded ads are present. The last test drives installation registration
 * through MultiTask with a hand-built InstallationsClient.
 */
package app.textwith

import android.app.AlertDialog
import android.content.Context
import android.view.View
import app.ads.AdsConsentHandler
import app.ads.MultiTask
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.vungle.ads.VunglePrivacySettings
import installations.InstallationsClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ConsentAndAdsTest {
    /**
     * The latest AlertDialog from the shadow, or null when none has been shown.
     */
    private val form: AlertDialog? get() = ShadowAlertDialog.getLatestAlertDialog()

    /** Chooses "Consent" on the form on screen and lets what follows run. */
    private fun consent() {
        // form!! fails the test when no dialog has been shown.
        form!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    private val MainActivity.banner: AdView get() = findViewById(2131230787)

    @Test
    fun consentStoresDateSetsVungleAndStartsAdsOnce() {
        // Nulling both flags first shows that accepting consent is what sets them to true.
        VunglePrivacySettings.gdprOptIn = null
        VunglePrivacySettings.ccpaOptIn = null
        val activity = startMain()
        assertTrue(form!!.isShowing)
        // The ads SDK is not initialized while the consent form is still waiting.
        assertEquals(0, MobileAds.initializeCount)
        val before = System.currentTimeMillis()
        consent()
        // The stored consent date is no earlier than the moment just before the click, and 0 means
        // it is missing.
        assertTrue(activity.getSharedPreferences("app_prefs", 0).getLong("consent_date", 0) >= before)
        assertEquals(true, VunglePrivacySettings.gdprOptIn)
        assertEquals(true, VunglePrivacySettings.ccpaOptIn)
        assertEquals(1, MobileAds.initializeCount)
        // Applying the status again through a new handler leaves the count at 1, so the SDK starts
        // once.
        AdsConsentHandler(host = activity).applyConsentStatus()
        assertEquals(1, MobileAds.initializeCount)
    }

    @Test
    fun consentThirteenMonthsOldIsResetRecentIsKept() {
        // Seeds a stored consent flag and a consent date monthsAgo months back, then starts the
        // main screen.
        fun startWithConsentFrom(monthsAgo: Int): MainActivity {
            val app = RuntimeEnvironment.getApplication()
            app.getSharedPreferences("ump_consent", 0).edit().putBoolean("consent", true).commit()
            // For example, 12 subtracts a year from now through Calendar, so month lengths come
            // out right.
            val date = Calendar.getInstance().apply { add(Calendar.MONTH, -monthsAgo) }.timeInMillis
            app.getSharedPreferences("app_prefs", 0).edit().putLong("consent_date", date).commit()
            return startMain()
        }
        // A 12-month-old consent is kept: no form is shown and the SDK starts. A 13-month-old
        // consent is reset: the form shows again and the SDK does not start.
        startWithConsentFrom(12)
        assertNull(form)
        assertEquals(1, MobileAds.initializeCount)
        startWithConsentFrom(13)
        assertTrue(form!!.isShowing)
        assertEquals(0, MobileAds.initializeCount)
    }

    @Test
    fun pageAsksPrivacyOptionsAndRewardedAndOpensPrivacyOptions() {
        val activity = startMain()
        activity.page.privacyOptionsRequired(); idle()
        assertEquals("_privacyOptionsRequiredReturn(true);", activity.lastJs)
        activity.page.rewardedAvailable(); idle()
        // Before consent, no rewarded ad is loaded, so the answer is false.
        assertEquals("_rewardedAvailableReturn(false);", activity.lastJs)
        consent()
        activity.page.rewardedAvailable(); idle()
        assertEquals("_rewardedAvailableReturn(true);", activity.lastJs)
        val consentForm = form!!
        // The accepted consent form is gone, so the dialog asserted next must be a new one opened
        // by showPrivacyOptions.
        assertFalse(consentForm.isShowing)
        activity.page.showPrivacyOptions(); idle()
        assertTrue(form !== consentForm && form!!.isShowing)
    }

    @Test
    fun bannerShowsOnceAdsStartAndHidesWhenLoadFails() {
        // The app's own entitlement check at launch shows the first screen's banner (not premium).
        val failing = startMain().banner.apply { adUnitId = "" }
        // The banner is visible before consent, and it is hidden once its load with an empty ad
        // unit id fails.
        assertEquals(View.VISIBLE, failing.visibility)
        consent()
        assertEquals(View.GONE, failing.visibility)
        // Consent is now stored, so the next screen starts the ads SDK itself; its banner starts GONE.
        assertEquals(View.VISIBLE, startMain().banner.visibility)
        // The count is still 1 across both screens.
        assertEquals(1, MobileAds.initializeCount)
    }

    @Test
    fun everySecondInterstitialShowsUntilPremium() {
        val activity = startMain()
        consent()
        assertNotNull(activity.interstitialAd)
        // A shown interstitial is dismissed at once and replaced by a newly loaded one.
        fun shows(): Boolean {
            val ad = activity.interstitialAd
            activity.page.showInterstitial(); idle()
            return activity.interstitialAd.let { it != null && it !== ad }
        }
        // Only every second call shows an ad: false, true, false, true.
        assertEquals(listOf(false, true, false, true), List(4) { shows() })
        (activity.application as App).isPremium = true
        // With premium set directly on App, no call shows an ad.
        assertEquals(listOf(false, false), List(2) { shows() })
    }

    @Test
    fun rewardedAnswersTrueAfterRewardAndDismissal() {
        val activity = startMain()
        consent()
        activity.page.showRewarded(); idle()
        assertEquals("_showRewardedReturn(true);", activity.lastJs)
    }

    /**
     * The store returns an entry with no id and status 3. Registration returns "fid-1" with status
     * 4, and no token refresh is needed. notifyFailure rethrows, so any failure inside MultiTask
     * fails the test. The assertions show that the new id reaches each FidListener, the cachedFid
     * field and notifyUpdate.
     */
    @Test
    fun installationRegistrationTellsIdListenersAndCachesTheNewId() {
        class Entry(override val id: String?, override val status: Int) : InstallationsClient.Entry
        val seen = mutableListOf<String?>()
        val updates = mutableListOf<InstallationsClient.Entry>()
        val client = object : InstallationsClient {
            override val app = object : InstallationsClient.App {
                override val context: Context = RuntimeEnvironment.getApplication()
                override fun ensureActive() {}
            }
            override val store = object : InstallationsClient.Store {
                override fun readEntry() = Entry(null, 3)
                override fun writeEntry(entry: InstallationsClient.Entry) {}
            }
            override val tokenUtils = object : InstallationsClient.TokenUtils {
                override fun needsRefresh(entry: InstallationsClient.Entry) = false
            }
            override val fidListeners = listOf(InstallationsClient.FidListener { seen += it })
            override var cachedFid: String? = null
            override fun registerEntry(entry: InstallationsClient.Entry) = Entry("fid-1", 4)
            override fun refreshToken(entry: InstallationsClient.Entry) = entry
            override fun notifyFailure(exception: Exception) = throw exception
            override fun notifyUpdate(entry: InstallationsClient.Entry) { updates += entry }
        }
        MultiTask(client).run()
        assertEquals(listOf("fid-1"), seen)
        assertEquals("fid-1", client.cachedFid)
        assertEquals("fid-1", updates.single().id)
    }
}
