// Stand-in for Google datatransport's default Transport implementation (compile surface only; nothing in the app creates it).
package runtime

import priority.SendPriority

interface DefaultTransport {
    val context: Context

    interface Context {
        fun withPriority(priority: SendPriority): Context
    }
}
