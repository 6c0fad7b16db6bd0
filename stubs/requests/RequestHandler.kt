// Stand-in for an outside library's request handler (compile surface only; nothing in the app creates it).
package requests

interface RequestHandler {
    fun handle(first: Any?, second: Any?)
}
