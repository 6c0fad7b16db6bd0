// Stand-in for AndroidX Core's reflective activity recreator (compile surface only; no job of the app reaches it).
package compat

import android.os.Handler
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

object ActivityRecreateHelper {
    @JvmField
    val requestRelaunchActivityMethod: Method? = null
    @JvmField
    val performStopActivity2Params: Method? = null
    @JvmField
    val performStopActivity3Params: Method? = null
    lateinit var tokenField: Field
    lateinit var mainThreadField: Field
    @JvmStatic
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }
}
