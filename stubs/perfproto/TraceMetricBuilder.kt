// Stand-in for Firebase Performance's TraceMetric proto builder (compile surface only; nothing in the app creates it).
package perfproto

interface TraceMetricBuilder {
    fun build(): Any
}
