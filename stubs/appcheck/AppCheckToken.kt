// Stand-in for Firebase App Check's token (compile surface only; no job of the app reaches it).
package appcheck

import jwt.TokenClaims

class AppCheckToken(val token: String, val expiresInMillis: Long, val receivedAtMillis: Long) {
    companion object {
        /** Builds a token from a raw JWT: claims are in seconds, the token keeps milliseconds. */
        @JvmStatic
        fun fromRawToken(token: String): AppCheckToken {
            val claims = TokenClaims.parse(token)
            val issuedAt = claimLong("iat", claims)
            return AppCheckToken(token, (claimLong("exp", claims) - issuedAt) * 1000L, issuedAt * 1000L)
        }

        /** The claim [key] as a Long, or 0 when it is missing or not a number. */
        @JvmStatic
        fun claimLong(key: String, claims: Map<String, Any?>): Long = (claims[key] as? Number)?.toLong() ?: 0L
    }
}
