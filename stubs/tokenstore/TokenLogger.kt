// Stand-in for Firebase App Check's logger (compile surface only; no job of the app reaches it).
package tokenstore

class TokenLogger(val tag: String) {
    companion object {
        @JvmStatic
        val instance = TokenLogger("TokenLogger")
    }
}
