// Stand-in for Google ID sign-in (sign-in is a service that can't run here).
package com.google.android.libraries.identity.googleid

class GoogleIdTokenParsingException(message: String) : Exception(message)
