// Stand-in for Google ID sign-in (sign-in is a service that can't run here).
package com.google.android.libraries.identity.googleid

import android.os.Bundle
import androidx.credentials.CustomCredential

/**
 * Holds only the id and token; the real credential also carries display name, given and family
 * names, phone number and profile picture.
 */
class GoogleIdTokenCredential(val id: String, val idToken: String) :
    CustomCredential(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, Bundle().apply { putString(ID, id); putString(TOKEN, idToken) }) {
    companion object {
        const val TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        private const val ID = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID"
        private const val TOKEN = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN"

        @JvmStatic fun createFrom(data: Bundle): GoogleIdTokenCredential {
            val id = data.getString(ID)
            val token = data.getString(TOKEN)
            if (id == null || token == null) throw GoogleIdTokenParsingException("Bundle holds no Google ID token")
            return GoogleIdTokenCredential(id, token)
        }
    }
}
