// Stand-in for Google datatransport's JobInfoSchedulerService (compile surface only; nothing in the app creates it).
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.app.job.JobService

abstract class JobInfoSchedulerService : JobService()
