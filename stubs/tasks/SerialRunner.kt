// Stand-in for an outside library's serial executor (compile surface only; nothing in the app creates it).
package tasks

interface SerialRunner {
    fun runNext()
}
