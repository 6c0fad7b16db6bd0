package app.textwith

import android.accounts.Account
import android.accounts.AccountManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Base64

/** Google sign-in as a page starts it through window.TextWithAPI.googleAuth(). */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private fun MainActivity.accounts(vararg names: String) = shadowOf(AccountManager.get(this)).run {
        removeAllAccounts()
        names.forEach { addAccount(Account(it, "com.google")) }
    }

    /** Asks for sign-in as a page does and returns the page's reply. */
    private fun MainActivity.signIn(): String? {
        page.googleAuth()
        repeat(3) { idle() }
        return lastJs
    }

    /** The e-mail claim of the unsigned JWT in `_googleAuthReturn("<token>");`. */
    private fun emailIn(js: String?): String {
        val m = Regex("""^_googleAuthReturn\("([\w-]+)\.([\w-]+)\.([\w-]*)"\);$""").find(js.orEmpty())
        assertTrue("not a token reply: $js", m != null)
        return JSONObject(String(Base64.getUrlDecoder().decode(m!!.groupValues[2]))).getString("email")
    }

    @Test
    fun oneDeviceAccountSignsInWithATokenNamingIt() {
        val activity = startMain()
        activity.accounts("u@example.com")
        assertEquals("u@example.com", emailIn(activity.signIn()))
    }

    @Test
    fun noDeviceAccountAnswersWithTheNoCredentialError() {
        val activity = startMain()
        assertEquals("_googleAuthReturn(undefined, \"No credentials available\");", activity.signIn())
    }

    @Test
    fun rememberedAccountIsPickedBeforeThePickerUntilLogout() {
        val activity = startMain()
        activity.accounts("a@example.com")
        assertEquals("a@example.com", emailIn(activity.signIn()))

        // b now comes first on the device: the full picker would take b, the authorized-only try takes a.
        activity.accounts("b@example.com", "a@example.com")
        assertEquals("a@example.com", emailIn(activity.signIn()))

        // Logout forgets a, so the authorized-only try finds none and the picker takes b.
        activity.page.logout()
        repeat(3) { idle() }
        assertEquals("b@example.com", emailIn(activity.signIn()))
    }
}
