package compat

import android.app.NotificationChannel
import android.app.NotificationManager

/**
 * The reminder channel; its id is the one AlarmReceiver and JsBridge use. Needs API 26.
 */
object NotificationChannels {
    fun prepare() {
    }

    fun create(name: String): NotificationChannel =
        NotificationChannel("reminder_channel", name, NotificationManager.IMPORTANCE_DEFAULT)
}
