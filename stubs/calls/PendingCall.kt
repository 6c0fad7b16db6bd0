// Stand-in for an outside task library's pending call entry (compile surface only; nothing in the app creates it).
package calls

interface PendingCall {
    val result: Any?
}
