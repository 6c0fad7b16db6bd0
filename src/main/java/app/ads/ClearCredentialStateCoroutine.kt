/*
 * Clears the user's credential state through the activity's Credential Manager.
 */
package app.ads

import androidx.credentials.ClearCredentialStateRequest

suspend fun JsBridge.clearCredentialState() {
    activity.credentialManager.clearCredentialState(ClearCredentialStateRequest())
}
