package app.notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

class NotificationArgs(context: Context) {
    val manager: NotificationManagerCompat = NotificationManagerCompat.from(context)
}
