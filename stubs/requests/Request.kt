// Stand-in for an outside library's queued two-part request (compile surface only; nothing in the app creates it).
package requests

interface Request {
    val first: Any?
    val second: Any?
}
