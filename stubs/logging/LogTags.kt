// Stand-in for Google datatransport's log tag helper (compile surface only; no job of the app reaches it).
package logging

object LogTags {
    /** A log tag for [name], cut to the 23 characters Log allows. */
    @JvmStatic
    fun tag(name: String): String = name.take(23)
}
