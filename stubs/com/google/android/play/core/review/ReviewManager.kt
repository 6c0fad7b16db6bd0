// Stand-in for Play's in-app review (a Play Store service): the request succeeds; a launch is recorded and logged.
package com.google.android.play.core.review

import android.app.Activity
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ReviewInfo

class ReviewManager internal constructor() {
    var flowsShown = 0
        private set

    fun requestReviewFlow(): Task<ReviewInfo> = Tasks.forResult(ReviewInfo())

    fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void?> {
        flowsShown++
        Log.i("ReviewManager", "Review flow shown over ${activity.localClassName}")
        return Tasks.forResult(null)
    }
}
