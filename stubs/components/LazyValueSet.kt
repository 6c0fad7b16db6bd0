// Stand-in for Firebase Components' lazily resolved set (compile surface only; nothing in the app creates it).
package components

import inject.ValueProvider

interface LazyValueSet {
    val values: MutableSet<Any?>?
    val pending: MutableSet<ValueProvider>
}
