// Stand-in for Firebase Performance's AppStartTrace (compile surface only; nothing in the app creates it).
package com.google.firebase.perf.metrics

import com.google.firebase.perf.v1.TraceMetric
import perfproto.ProcessState

interface AppStartTrace {
    val b: Transport

    interface Transport {
        fun c(metric: TraceMetric, state: ProcessState)
    }
}
