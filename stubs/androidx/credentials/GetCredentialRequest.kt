// Stand-in for Credential Manager (sign-in is a service that can't run here).
package androidx.credentials

import android.content.Context
import android.content.SharedPreferences

class GetCredentialRequest(val credentialOptions: List<CredentialOption>) {
    class Builder {
        private val options = mutableListOf<CredentialOption>()
        fun addCredentialOption(option: CredentialOption) = apply { options += option }
        fun build() = GetCredentialRequest(options.toList())
    }
}

/** A kind of credential to ask for; yields one, or null when it has none, using [state] to remember sign-ins. */
abstract class CredentialOption {
    internal abstract fun credential(context: Context, state: SharedPreferences): Credential?
}
