// Stand-in for AndroidX Core's indexed two-value runnable (compile surface only; no job of the app reaches it).
package tasks

class IndexedTask(kind: Int, first: Any?, second: Any?) : Runnable {
    override fun run() {
    }
}
