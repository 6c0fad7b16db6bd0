// Stand-in for Firebase Installations' cross-process file lock (compile surface only; no job of the app reaches it).
package locking

import android.content.Context
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock

class ProcessFileLock private constructor(private val channel: FileChannel, private val lock: FileLock) {
    fun release() {
        try {
            lock.release()
            channel.close()
        } catch (e: Exception) {
        }
    }

    companion object {
        /** Locks a file in the app's files dir, or returns null when the lock cannot be taken. */
        @JvmStatic
        fun acquire(context: Context): ProcessFileLock? {
            var channel: FileChannel? = null
            return try {
                channel = RandomAccessFile(File(context.filesDir, "process.lock"), "rw").channel
                ProcessFileLock(channel, channel.lock())
            } catch (e: Exception) {
                channel?.close()
                null
            }
        }
    }
}
