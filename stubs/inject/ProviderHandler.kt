// Stand-in for Firebase inject's deferred-provider handler (compile surface only; nothing in the app creates it).
package inject

interface ProviderHandler {
    fun handle(provider: ValueProvider)
}
