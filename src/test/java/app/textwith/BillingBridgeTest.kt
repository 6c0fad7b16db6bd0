/*
 * Robolectric tests of the billing side of the page bridge. Each test starts the main screen,
 * calls a method on activity.page the way the page would, calls idle(), and then compares lastJs,
 * the last script the activity evaluated, with the exact reply. Product and offering errors are
 * also checked in the recorded analytics events. Entitlement is granted through grantEntitlement
 * before the call whose answer depends on it.
 */
package app.textwith

import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BillingBridgeTest {
    /**
     * A getter, so each use reads the application object again.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * The recorded events are pairs of event name and Bundle; only select_item events are kept.
     */
    private fun selectItems() = FirebaseAnalytics.getInstance(app).events.filter { it.first == "select_item" }
    /**
     * Visibility of the view with this numeric id, the same id ConsentAndAdsTest reads as the
     * banner AdView.
     */
    private fun MainActivity.banner() = findViewById<View>(2131230787).visibility

    /**
     * Without an entitlement, a purchase answers canceled and records no select_item event.
     */
    @Test fun unpaidPurchaseIsCanceledAndNotLogged() {
        val activity = startMain()
        activity.page.purchase("textwith_monthly", "jesus")
        idle()
        assertEquals("_purchaseReturn(false, \"canceled\");", activity.lastJs)
        assertTrue(selectItems().isEmpty())
    }

    @Test fun purchaseOfUnknownProductFailsAndIsLogged() {
        val activity = startMain()
        activity.page.purchase("nope", null)
        idle()
        assertEquals("_purchaseReturn(false, \"Product nope is not in the catalog\");", activity.lastJs)
        // single() fails the test if there are zero events or more than one.
        val event = selectItems().single().second
        assertEquals("error", event.getString("content_type"))
        assertEquals("ProductNotFound", event.getString("item_id"))
        assertEquals("Product nope is not in the catalog", event.getString("item_name"))
    }

    @Test fun purchaseWithPremiumSucceeds() {
        val activity = startMain()
        grantEntitlement("premium")
        activity.page.purchase("textwith_yearly", "jesus")
        idle()
        assertEquals("_purchaseReturn(true);", activity.lastJs)
    }

    /**
     * The appId "other" differs from the expected "jesus", so the purchase is refused before it
     * starts.
     */
    @Test fun purchaseForAnotherAppIsRefusedWithoutStarting() {
        val activity = startMain()
        grantEntitlement("premium") // a started purchase would answer true
        activity.page.purchase("textwith_monthly", "other")
        idle()
        assertEquals("_purchaseReturn(false, \"Wrong app other specified, expected jesus\");", activity.lastJs)
    }

    /**
     * Both "jesus" and a null app id are accepted, and the reply follows whether the premium
     * entitlement exists.
     */
    @Test fun restoreAnswersWhetherPremiumIsActive() {
        val activity = startMain()
        activity.page.restorePurchases("jesus")
        idle()
        assertEquals("_restorePurchasesReturn(false);", activity.lastJs)
        grantEntitlement("premium")
        activity.page.restorePurchases(null)
        idle()
        assertEquals("_restorePurchasesReturn(true);", activity.lastJs)
    }

    @Test fun pricesBeforeOfferingsArriveAreNotAvailable() {
        newProcess()
        // The page may call as soon as the bridge exists, before the posted offerings answer runs.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        // fetchPrices is called after create but before start, resume and the posted offerings
        // answer.
        controller.get().page.fetchPrices("main", null)
        controller.start().postCreate(null).resume().visible()
        idle()
        assertEquals("_fetchPricesReturn(undefined, \"Offerings are not available\");", controller.get().lastJs)
    }

    /**
     * An offering name other than "main" gets the not-found reply with the name in the message.
     */
    @Test fun pricesOfUnknownOfferingNameIt() {
        val activity = startMain()
        activity.page.fetchPrices("promo", "jesus")
        idle()
        assertEquals("_fetchPricesReturn(undefined, \"Offering promo not found\");", activity.lastJs)
    }

    /**
     * The prices reach the page as a JSON string literal whose content is itself JSON, so the test
     * decodes twice.
     */
    @Test fun pricesOfMainOfferingAreOneQuotedJsonString() {
        val activity = startMain()
        activity.page.fetchPrices("main", null)
        idle()
        val js = activity.lastJs!!
        assertTrue(js, js.startsWith("_fetchPricesReturn(\"") && js.endsWith("\");"))
        val quoted = js.removePrefix("_fetchPricesReturn(").removeSuffix(");")
        // JSONTokener turns the quoted literal into a Kotlin String, and JSONObject then parses
        // that text.
        val prices = JSONObject(JSONTokener(quoted).nextValue() as String)
        assertEquals(setOf("month", "year", "once"), prices.keys().asSequence().toSet())
        val month = prices.getJSONObject("month")
        assertEquals("textwith_monthly", month.getString("id"))
        assertEquals(1, month.getInt("months"))
        assertEquals("€4.99", month.getString("price"))
        // With months equal to 1, the monthly price equals the full price.
        assertEquals("€4.99", month.getString("monthly"))
        val year = prices.getJSONObject("year")
        assertEquals("textwith_yearly", year.getString("id"))
        assertEquals(12, year.getInt("months"))
        assertEquals("€39.99", year.getString("price"))
        assertEquals("€3.33", year.getString("monthly")) // 3999 / 1200.0 = 3.3325
        val once = prices.getJSONObject("once")
        assertEquals("textwith_lifetime", once.getString("id"))
        assertEquals("€99.99", once.getString("price"))
        assertFalse(once.has("months") || once.has("monthly"))
    }

    @Test fun subOrderVariableIsTheRemoteConfigOrder() {
        val activity = startMain()
        activity.page.fetchVariable("subOrder")
        idle()
        assertEquals("_fetchVariableReturn(\"subOrder\", \"year_month_once\");", activity.lastJs)
    }

    /**
     * identify triggers the entitlement check, which sets isPremium, showAds and the banner
     * together. After logout, user-2 does not inherit the entitlement granted earlier, so ads and
     * the banner return.
     */
    @Test fun entitlementCheckSetsAdsAndBanner() {
        val activity = startMain()
        grantEntitlement("premium")
        activity.page.identify("user-1")
        idle()
        assertTrue(app.isPremium)
        assertFalse(activity.showAds)
        assertEquals(View.GONE, activity.banner())

        activity.page.logout()
        idle()
        assertFalse(app.isPremium)
        activity.page.identify("user-2")
        idle()
        assertFalse(app.isPremium)
        assertTrue(activity.showAds)
        assertEquals(View.VISIBLE, activity.banner())
    }

    /**
     * Once the WebView has loaded a page on another host, bridge calls send no reply and set no
     * premium state.
     */
    @Test fun pageOnAnotherHostGetsNothing() {
        val activity = startMain()
        grantEntitlement("premium")
        activity.webView.loadUrl("https://other.example/")
        activity.page.purchase("textwith_monthly", null)
        activity.page.identify("user-1")
        idle()
        assertNull(activity.lastJs)
        assertFalse(app.isPremium)
    }
}
