// Stand-in for a shrunk dispatcher holder: b is kotlinx.coroutines' IO dispatcher.
package c5

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object L_2 {
    val b: CoroutineDispatcher = Dispatchers.IO
}
