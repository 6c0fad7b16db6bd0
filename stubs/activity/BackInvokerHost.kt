// Stand-in for AndroidX Activity's ComponentActivity as back-invoker host (compile surface only; nothing in the app creates it).
package activity

interface BackInvokerHost {
    companion object {
        @JvmStatic
        fun `_access$addObserverForBackInvoker`(host: BackInvokerHost, dispatcher: BackPressedDispatcher) {
        }
    }
}
