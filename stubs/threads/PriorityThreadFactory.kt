// Stand-in for an outside library's priority thread factory (compile surface only; nothing in the app creates it).
package threads

import android.os.StrictMode

interface PriorityThreadFactory {
    val priority: Int
    val threadPolicy: StrictMode.ThreadPolicy?
}
