// Stand-in for Google datatransport's runtime singleton (compile surface only; no job of the app reaches it).
package runtime

interface RuntimeInstance {
    val uploader: Uploader

    interface Uploader {
        fun upload(context: DefaultTransport.Context, attempt: Int)
    }

    companion object {
        @Volatile
        var instance: RuntimeInstance? = null

        /** The runtime instance; throws while none is set. */
        @JvmStatic
        fun get(): RuntimeInstance = instance ?: throw IllegalStateException("Not initialized!")
    }
}
