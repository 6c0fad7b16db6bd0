// Stand-in for Credential Manager (sign-in is a service that can't run here).
package androidx.credentials.exceptions

class GetCredentialException(val type: String, val errorMessage: CharSequence? = null) : Exception(errorMessage?.toString())
