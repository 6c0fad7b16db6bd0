// Stand-in for Google ID sign-in (sign-in is a service that can't run here).
package com.google.android.libraries.identity.googleid

import android.accounts.AccountManager
import android.content.Context
import android.content.SharedPreferences
import androidx.credentials.CredentialOption
import org.json.JSONObject
import java.util.Base64

/** Offers the device's Google accounts (only ones signed in here before, if filtered); takes the first. */
class GetGoogleIdOption private constructor(
    val serverClientId: String,
    val filterByAuthorizedAccounts: Boolean,
    val autoSelectEnabled: Boolean,
) : CredentialOption() {
    /**
     * Takes the first matching device account without a chooser and ignores autoSelectEnabled,
     * where the real option lets the user pick through Credential Manager's sheet.
     */
    override fun credential(context: Context, state: SharedPreferences): GoogleIdTokenCredential? {
        val name = AccountManager.get(context).getAccountsByType("com.google")
            .firstOrNull { !filterByAuthorizedAccounts || state.contains(it.name) }?.name ?: return null
        state.edit().putBoolean(name, true).apply()
        val now = System.currentTimeMillis() / 1000
        // The token built from these claims is unsigned, unlike a real Google ID token, which
        // Google signs.
        val claims = JSONObject().put("iss", "https://accounts.google.com").put("aud", serverClientId)
            .put("sub", name.hashCode().toUInt().toString()).put("email", name).put("iat", now).put("exp", now + 3600)
        // Unsigned JWT: header.payload. with an empty signature.
        val token = listOf(JSONObject().put("alg", "none").put("typ", "JWT"), claims).joinToString(".", postfix = ".") {
            Base64.getUrlEncoder().withoutPadding().encodeToString(it.toString().toByteArray())
        }
        return GoogleIdTokenCredential(name, token)
    }

    class Builder {
        private var serverClientId = ""
        private var filter = true
        private var autoSelect = false
        fun setServerClientId(id: String) = apply { serverClientId = id }
        fun setFilterByAuthorizedAccounts(b: Boolean) = apply { filter = b }
        fun setAutoSelectEnabled(b: Boolean) = apply { autoSelect = b }
        fun build() = GetGoogleIdOption(serverClientId, filter, autoSelect)
    }
}
