// Stand-in for Firebase Performance's TraceMetric proto (compile surface only; nothing in the app creates it).
package com.google.firebase.perf.v1

interface TraceMetric
