// Stand-in for Credential Manager (sign-in is a service that can't run here).
package androidx.credentials

import android.content.Context
import androidx.credentials.exceptions.GetCredentialException

/** Offers the first credential an option yields; remembers sign-ins in its own preferences. */
class CredentialManager private constructor(private val context: Context) {
    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse =
        GetCredentialResponse(request.credentialOptions.firstNotNullOfOrNull { it.credential(context, state(context)) }
            ?: throw GetCredentialException("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", "No credentials available"))

    suspend fun clearCredentialState(request: ClearCredentialStateRequest) = state(context).edit().clear().apply()

    private fun state(c: Context) = c.getSharedPreferences("androidx.credentials.state", 0)

    companion object {
        // Keeps the context unused until a call: an activity passes itself before it is attached.
        @JvmStatic fun create(context: Context) = CredentialManager(context)
    }
}
