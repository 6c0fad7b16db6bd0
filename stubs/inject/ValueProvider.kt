// Stand-in for Firebase inject's Provider (compile surface only; nothing in the app creates it).
package inject

fun interface ValueProvider {
    fun get(): Any?
}
