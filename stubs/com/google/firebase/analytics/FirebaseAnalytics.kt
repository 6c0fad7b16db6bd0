// Stand-in for Firebase Analytics (a Google service): keeps each event and user property, in order, and logs it; no network.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

class FirebaseAnalytics private constructor(private val context: Context) {
    val events = mutableListOf<Pair<String, Bundle>>()
    val userProperties = linkedMapOf<String, String?>()

    /**
     * Keeps every event in memory and logs it, with no check of the event name; the real SDK
     * validates names and uploads events rather than exposing them.
     */
    fun logEvent(name: String, params: Bundle?) {
        val bundle = Bundle(params ?: Bundle())
        events.add(name to bundle)
        Log.i("FirebaseAnalytics", "event $name $bundle")
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
        Log.i("FirebaseAnalytics", "user property $name=$value")
    }

    companion object {
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics {
            val app = context.applicationContext ?: context
            return instance?.takeIf { it.context === app } ?: FirebaseAnalytics(app).also { instance = it }
        }
    }
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().context)
