// Stand-in for Google datatransport's forced sender (compile surface only; nothing in the app creates it).
package sending

interface PrioritySender {
    val transport: Any?
}
