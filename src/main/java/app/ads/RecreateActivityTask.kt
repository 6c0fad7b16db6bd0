/*
 * Runs one of two activity actions chosen by kind: kind 0 shows the consent privacy options form,
 * and any other kind recreates the activity unless it is finishing. From Android P onward it calls
 * the platform recreate directly. On older versions it first tries a reflective path that
 * registers lifecycle callbacks and posts helper tasks around the restart. It falls back to a
 * plain recreate whenever a reflective piece is missing or any step throws.
 */
package app.ads

import android.app.Activity
import android.os.Build
import com.google.android.ump.UserMessagingPlatform
import compat.ActivityRecreateHelper
import compat.RecreateLifecycleCallbacks
import tasks.IndexedTask

class RecreateActivityTask(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                UserMessagingPlatform.showPrivacyOptionsForm(activity, ConsentFormListener())
            }
            else -> {
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= Build.VERSION_CODES.P) {
                        activity.recreate()
                    } else {
                        // On O and O_MR1 the restart goes through the reflective relaunch method,
                        // so that method must have been found, while the other older versions call
                        // recreate on this path.
                        val needsRelaunchMethod = sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1
                        val relaunchMethod = ActivityRecreateHelper.requestRelaunchActivityMethod

                        // The reflective path also needs at least one of the performStopActivity
                        // lookups, and when either check fails control goes straight to the plain
                        // recreate at the end.
                        if ((!needsRelaunchMethod || relaunchMethod != null) &&
                            (ActivityRecreateHelper.performStopActivity2Params != null ||
                                ActivityRecreateHelper.performStopActivity3Params != null)
                        ) {
                            try {
                                val binder = ActivityRecreateHelper.tokenField[activity]
                                // A null token or a null client record also ends at the plain
                                // recreate.
                                if (binder != null) {
                                    val activityClientRecord = ActivityRecreateHelper.mainThreadField[activity]
                                    if (activityClientRecord != null) {
                                        val application = activity.application
                                        val activityLifecycleCallbacks = RecreateLifecycleCallbacks(activity)
                                        application.registerActivityLifecycleCallbacks(
                                            activityLifecycleCallbacks
                                        )
                                        // A task is posted to the main handler before the restart.
                                        // The finally block posts a second task with the
                                        // application and the callbacks even if the restart
                                        // throws.
                                        val mainHandler = ActivityRecreateHelper.mainHandler
                                        mainHandler.post(
                                            IndexedTask(
                                                23,
                                                activityLifecycleCallbacks,
                                                binder
                                            )
                                        )
                                        try {
                                            if (needsRelaunchMethod) {
                                                relaunchMethod!!.invoke(
                                                    activityClientRecord,
                                                    binder,
                                                    null,
                                                    null,
                                                    0,
                                                    false,
                                                    null,
                                                    null,
                                                    false,
                                                    false
                                                )
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            mainHandler.post(IndexedTask(24, application, activityLifecycleCallbacks))
                                        }
                                        // Returning here keeps a completed reflective restart from
                                        // also reaching the final recreate.
                                        return
                                    }
                                }
                            } catch (throwable: Throwable) {
                                // Falls back to a plain recreate below.
                            }
                        }
                        activity.recreate()
                    }
                }
            }
        }
    }
}
