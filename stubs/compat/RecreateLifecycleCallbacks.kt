// Stand-in for AndroidX Core's recreate lifecycle callbacks (compile surface only; no job of the app reaches it).
package compat

import android.app.Activity
import android.app.Application
import android.os.Bundle

class RecreateLifecycleCallbacks(activity: Activity) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
