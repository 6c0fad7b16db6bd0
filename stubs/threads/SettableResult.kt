// Stand-in for an outside library's settable future (compile surface only; nothing in the app creates it).
package threads

interface SettableResult {
    fun set(value: Any?)
    fun setException(exception: Throwable)
}
