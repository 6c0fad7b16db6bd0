// Stand-in for Firebase Components' provide-once deferred provider (compile surface only; nothing in the app creates it).
package components

import inject.ProviderHandler
import inject.ValueProvider

interface OnceProvider {
    var handler: ProviderHandler?
    var delegate: ValueProvider

    companion object {
        @JvmField
        val NOT_PROVIDED = ValueProvider { null }
    }
}
