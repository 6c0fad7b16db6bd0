// Stand-in for Credential Manager (sign-in is a service that can't run here).
package androidx.credentials

class GetCredentialResponse(val credential: Credential)
