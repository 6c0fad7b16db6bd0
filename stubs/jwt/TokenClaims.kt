// Stand-in for Firebase App Check's JWT claims parser (compile surface only; no job of the app reaches it).
package jwt

import android.util.Base64
import org.json.JSONException
import org.json.JSONObject

object TokenClaims {
    /** The claims in the payload (second) part of a JWT; empty when it has none or is not JSON. */
    @JvmStatic
    fun parse(token: String): Map<String, Any?> {
        val parts = token.split('.')
        if (parts.size < 2) return emptyMap()
        return try {
            val json = JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE), Charsets.UTF_8))
            json.keys().asSequence().associateWith { json.opt(it) }
        } catch (e: JSONException) {
            emptyMap()
        }
    }
}
