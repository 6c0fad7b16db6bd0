package app.ads

/**
 * Starts Google sign-in from the page; suspends while the credential is fetched, so call it from a
 * coroutine.
 */
suspend fun JsBridge.performRequest() {
    activity.fetchAuthorizedCredential()
}
